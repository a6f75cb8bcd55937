/*
 * Request data for the update check API, held in private fields with one getter and one setter
 * each and no other logic. API_NAME and VERSION preset the target as "mtop.client.mudp.update"
 * version "1.0", with NEED_SESSION true and NEED_ECODE false. Every other field starts as null,
 * false or 0 until its setter runs.
 */
package com.syrelia.mytel.update.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopClientMudpUpdateRequest implements IMTOPDataObject {
    /**
     * Preset target; setAPI_NAME can point the same object at another API, and the value stays
     * until set again.
     */
    private String API_NAME = "mtop.client.mudp.update";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * Defaults to true; only setNEED_SESSION changes it.
     */
    private boolean NEED_SESSION = true;
    /**
     * String fields start as null and stay so unless their setter runs; no setter checks or trims
     * its value.
     */
    private String appVersion = null;
    private String city = null;
    private String updateTypes = null;
    private String locale = null;
    /**
     * arg1 through arg10 are ten plain string fields, each with its own getter and setter and no
     * logic.
     */
    private String arg7 = null;
    private String arg6 = null;
    private String arg9 = null;
    private String arg8 = null;
    /**
     * Boolean fields default to false, so an unset flag and an explicit false look the same.
     */
    private boolean joinBeta = false;
    private String sysOsVersion = null;
    /**
     * Numeric fields are primitive longs starting at 0L; as with the booleans, 0 can mean either
     * unset or a real zero.
     */
    private long ocmodelV = 0L;
    private String model = null;
    private String brand = null;
    private long apiLevel = 0L;
    private long dexpatchVersion = 0L;
    private String identifier = null;
    private long netStatus = 0L;
    private String arg3 = null;
    private String arg2 = null;
    private String arg5 = null;
    private String arg4 = null;
    private long patchVersion = 0L;
    private String arg1 = null;
    private String md5Sum = null;
    private String arg10 = null;
    private String arch = null;
    private boolean jailBreak = false;
    private String adhocUserId = null;

    /**
     * No-argument constructor; all state is set through setters afterwards.
     */
    public MtopClientMudpUpdateRequest() {
    }

    /**
     * Getters keep the field's exact spelling, so JavaBean naming yields the property API_NAME,
     * since a name whose first two letters are capitals keeps its case.
     */
    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public String getAdhocUserId() {
        return this.adhocUserId;
    }

    public long getApiLevel() {
        return this.apiLevel;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getArch() {
        return this.arch;
    }

    public String getArg1() {
        return this.arg1;
    }

    public String getArg10() {
        return this.arg10;
    }

    public String getArg2() {
        return this.arg2;
    }

    public String getArg3() {
        return this.arg3;
    }

    public String getArg4() {
        return this.arg4;
    }

    public String getArg5() {
        return this.arg5;
    }

    public String getArg6() {
        return this.arg6;
    }

    public String getArg7() {
        return this.arg7;
    }

    public String getArg8() {
        return this.arg8;
    }

    public String getArg9() {
        return this.arg9;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getCity() {
        return this.city;
    }

    public long getDexpatchVersion() {
        return this.dexpatchVersion;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getMd5Sum() {
        return this.md5Sum;
    }

    public String getModel() {
        return this.model;
    }

    public long getNetStatus() {
        return this.netStatus;
    }

    public long getOcmodelV() {
        return this.ocmodelV;
    }

    public long getPatchVersion() {
        return this.patchVersion;
    }

    public String getSysOsVersion() {
        return this.sysOsVersion;
    }

    public String getUpdateTypes() {
        return this.updateTypes;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    /**
     * Boolean getters use the is prefix, giving the properties jailBreak, joinBeta, NEED_ECODE and
     * NEED_SESSION.
     */
    public boolean isJailBreak() {
        return this.jailBreak;
    }

    public boolean isJoinBeta() {
        return this.joinBeta;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    /**
     * Setters assign directly with no validation, so a null API name or version is stored as
     * given.
     */
    public void setAPI_NAME(String apiName) {
        this.API_NAME = apiName;
    }

    public void setAdhocUserId(String adhocUserId) {
        this.adhocUserId = adhocUserId;
    }

    public void setApiLevel(long apiLevel) {
        this.apiLevel = apiLevel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setArch(String arch) {
        this.arch = arch;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public void setArg10(String arg10) {
        this.arg10 = arg10;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    public void setArg4(String arg4) {
        this.arg4 = arg4;
    }

    public void setArg5(String arg5) {
        this.arg5 = arg5;
    }

    public void setArg6(String arg6) {
        this.arg6 = arg6;
    }

    public void setArg7(String arg7) {
        this.arg7 = arg7;
    }

    public void setArg8(String arg8) {
        this.arg8 = arg8;
    }

    public void setArg9(String arg9) {
        this.arg9 = arg9;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDexpatchVersion(long dexpatchVersion) {
        this.dexpatchVersion = dexpatchVersion;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setJailBreak(boolean jailBreak) {
        this.jailBreak = jailBreak;
    }

    public void setJoinBeta(boolean joinBeta) {
        this.joinBeta = joinBeta;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMd5Sum(String md5Sum) {
        this.md5Sum = md5Sum;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Overrides the preset false for NEED_ECODE; nothing in this class reads it except its getter.
     */
    public void setNEED_ECODE(boolean needEcode) {
        this.NEED_ECODE = needEcode;
    }

    public void setNEED_SESSION(boolean needSession) {
        this.NEED_SESSION = needSession;
    }

    public void setNetStatus(long netStatus) {
        this.netStatus = netStatus;
    }

    public void setOcmodelV(long ocmodelV) {
        this.ocmodelV = ocmodelV;
    }

    public void setPatchVersion(long patchVersion) {
        this.patchVersion = patchVersion;
    }

    public void setSysOsVersion(String sysOsVersion) {
        this.sysOsVersion = sysOsVersion;
    }

    public void setUpdateTypes(String updateTypes) {
        this.updateTypes = updateTypes;
    }

    /**
     * Replaces the preset "1.0" with the given string, unchecked.
     */
    public void setVERSION(String version) {
        this.VERSION = version;
    }
}
