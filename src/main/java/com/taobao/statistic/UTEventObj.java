package com.taobao.statistic;

/**
 * Holds one statistics event record as plain strings. No field is parsed, validated or converted,
 * and every setter stores its argument as given, null included.
 */
public class UTEventObj {
    private String ip;
    private String version;
    private String imei;
    private String imsi;
    private String brand;
    private String cpu;
    private String deviceID;
    private String deviceModel;
    private String resolution;
    private String carrier;
    private String access, accessSubtype;
    private String channel, appKey, appVersion, longLongUsernick, userNick, phoneNumber;
    private String country, language, os, osVersion, sdkType, sdkVersion, sessionId, utdid;
    private String reserve3, reserve4, reserve5, reserves, recordDate, recordTimestamp, page, eventID, arg1, arg2, arg3, args;

    /**
     * Builds an event from one "||"-separated record, or returns null when the field count matches
     * no known layout. The position of each field is the whole contract. Reordering, adding or
     * removing any assignment below shifts every later field, so it has to change in step with
     * whatever writes the record.
     */
    public static UTEventObj initWithString(String str) {
    	UTEventObj obj = null;
    	// The pattern escapes both bars because a bare "|" means alternation in a regular
    	// expression and would not match the two-character separator. The limit of 38 caps the
    	// result at 38 elements. Any further "||" separators stay inside the last element. For
    	// example, a line with 37 separators yields 38 fields, and a line with 39 separators still
    	// yields 38, with the last one holding "x||y||z". Because the limit is positive, trailing
    	// empty fields are kept, so a line ending in "||" still counts its final empty field. Two
    	// adjacent separators produce "" rather than null. A null str throws a
    	// NullPointerException here.
    	String[] array = str.split("\\|\\|", 38);
        // In the 37-field layout there is no ip column, so ip stays null. Version is the first
        // field and args is the last, at index 36.
        if(array.length == 37) {
    		obj = new UTEventObj();
    		// Indices 0 to 36 are assigned strictly in ascending order, one field each. A gap or
    		// duplicate here would leave a field null or overwrite another.
    		obj.setVersion(array[0]);
    		obj.setImei(array[1]);
    		obj.setImsi(array[2]);
    		obj.setBrand(array[3]);
    		obj.setCpu(array[4]);
    		obj.setDeviceID(array[5]);
    		obj.setDeviceModel(array[6]);
    		obj.setResolution(array[7]);
    		obj.setCarrier(array[8]);
    		obj.setAccess(array[9]);
    		obj.setAccessSubtype(array[10]);
    		obj.setChannel(array[11]);
    		obj.setAppKey(array[12]);
    		obj.setAppVersion(array[13]);
    		obj.setLongLongUsernick(array[14]);
    		obj.setUserNick(array[15]);
    		obj.setPhoneNumber(array[16]);
    		obj.setCountry(array[17]);
    		obj.setLanguage(array[18]);
    		obj.setOs(array[19]);
    		obj.setOsVersion(array[20]);
    		obj.setSdkType(array[21]);
    		obj.setSdkVersion(array[22]);
    		obj.setSessionId(array[23]);
    		obj.setUtdid(array[24]);
    		obj.setReserve3(array[25]);
    		obj.setReserve4(array[26]);
    		obj.setReserve5(array[27]);
    		// Reserves is a separate field from reserve3, reserve4 and reserve5 and takes its own
    		// column.
    		obj.setReserves(array[28]);
    		obj.setRecordDate(array[29]);
    		obj.setRecordTimestamp(array[30]);
    		obj.setPage(array[31]);
    		// The event part of the record follows the device and session part: page, eventID,
    		// then arg1, arg2, arg3 and args.
    		obj.setEventID(array[32]);
    		obj.setArg1(array[33]);
    		obj.setArg2(array[34]);
    		obj.setArg3(array[35]);
    		// Args takes the final element of this layout.
    		obj.setArgs(array[36]);
    	}
       else if(array.length == 38) {
            // In this layout ip comes first and every other field moves up one index. So version
            // is at 1, utdid at 25 and args at 37, each one more than in the 37-field branch
            // above.
            obj = new UTEventObj();
            obj.setIp(array[0]);
            obj.setVersion(array[1]);
            obj.setImei(array[2]);
            obj.setImsi(array[3]);
            obj.setBrand(array[4]);
            obj.setCpu(array[5]);
            obj.setDeviceID(array[6]);
            obj.setDeviceModel(array[7]);
            obj.setResolution(array[8]);
            obj.setCarrier(array[9]);
            obj.setAccess(array[10]);
            obj.setAccessSubtype(array[11]);
            obj.setChannel(array[12]);
            obj.setAppKey(array[13]);
            obj.setAppVersion(array[14]);
            obj.setLongLongUsernick(array[15]);
            obj.setUserNick(array[16]);
            obj.setPhoneNumber(array[17]);
            obj.setCountry(array[18]);
            obj.setLanguage(array[19]);
            obj.setOs(array[20]);
            obj.setOsVersion(array[21]);
            obj.setSdkType(array[22]);
            obj.setSdkVersion(array[23]);
            obj.setSessionId(array[24]);
            obj.setUtdid(array[25]);
            obj.setReserve3(array[26]);
            obj.setReserve4(array[27]);
            obj.setReserve5(array[28]);
            obj.setReserves(array[29]);
            obj.setRecordDate(array[30]);
            obj.setRecordTimestamp(array[31]);
            obj.setPage(array[32]);
            obj.setEventID(array[33]);
            obj.setArg1(array[34]);
            obj.setArg2(array[35]);
            obj.setArg3(array[36]);
            obj.setArgs(array[37]);
        }
    	
		// Null means the input had a field count other than the two layouts handled above,
		// including an empty string. An empty string splits into a single element. Callers must
		// check for null before using the result.
		return obj;
    }

	/**
	 * @return the ip
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * @param ip the ip to set
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the imei
	 */
	public String getImei() {
		return imei;
	}

	/**
	 * @param imei the imei to set
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * @return the imsi
	 */
	public String getImsi() {
		return imsi;
	}

	/**
	 * @param imsi the imsi to set
	 */
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	/**
	 * @return the brand
	 */
	public String getBrand() {
		return brand;
	}

	/**
	 * @param brand the brand to set
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * @return the cpu
	 */
	public String getCpu() {
		return cpu;
	}

	/**
	 * @param cpu the cpu to set
	 */
	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	/**
	 * @return the deviceID
	 */
	public String getDeviceID() {
		return deviceID;
	}

	/**
	 * @param deviceID the deviceID to set
	 */
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	/**
	 * @return the deviceModel
	 */
	public String getDeviceModel() {
		return deviceModel;
	}

	/**
	 * @param deviceModel the deviceModel to set
	 */
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	/**
	 * @return the resolution
	 */
	public String getResolution() {
		return resolution;
	}

	/**
	 * @param resolution the resolution to set
	 */
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	/**
	 * @return the carrier
	 */
	public String getCarrier() {
		return carrier;
	}

	/**
	 * @param carrier the carrier to set
	 */
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	/**
	 * @return the access
	 */
	public String getAccess() {
		return access;
	}

	/**
	 * @param access the access to set
	 */
	public void setAccess(String access) {
		this.access = access;
	}

	/**
	 * @return the accessSubtype
	 */
	public String getAccessSubtype() {
		return accessSubtype;
	}

	/**
	 * @param accessSubtype the accessSubtype to set
	 */
	public void setAccessSubtype(String accessSubtype) {
		this.accessSubtype = accessSubtype;
	}

	/**
	 * @return the channel
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * @param channel the channel to set
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * @return the appKey
	 */
	public String getAppKey() {
		return appKey;
	}

	/**
	 * @param appKey the appKey to set
	 */
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * @return the appVersion
	 */
	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * @param appVersion the appVersion to set
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * @return the longLongUsernick
	 */
	public String getLongLongUsernick() {
		return longLongUsernick;
	}

	/**
	 * @param usernick the longLongUsernick to set
	 */
	public void setLongLongUsernick(String usernick) {
		this.longLongUsernick = usernick;
	}

	/**
	 * @return the userNick
	 */
	public String getUserNick() {
		return userNick;
	}

	/**
	 * @param userNick the userNick to set
	 */
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	/**
	 * @return the phoneNumber
	 */
	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * @param phoneNumber the phoneNumber to set
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * @param country the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @param language the language to set
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @return the os
	 */
	public String getOs() {
		return os;
	}

	/**
	 * @param os the os to set
	 */
	public void setOs(String os) {
		this.os = os;
	}

	/**
	 * @return the osVersion
	 */
	public String getOsVersion() {
		return osVersion;
	}

	/**
	 * @param osVersion the osVersion to set
	 */
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	/**
	 * @return the sdkType
	 */
	public String getSdkType() {
		return sdkType;
	}

	/**
	 * @param sdkType the sdkType to set
	 */
	public void setSdkType(String sdkType) {
		this.sdkType = sdkType;
	}

	/**
	 * @return the sdkVersion
	 */
	public String getSdkVersion() {
		return sdkVersion;
	}

	/**
	 * @param sdkVersion the sdkVersion to set
	 */
	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionId the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * @return the utdid
	 */
	public String getUtdid() {
		return utdid;
	}

	/**
	 * @param utdid the utdid to set
	 */
	public void setUtdid(String utdid) {
		this.utdid = utdid;
	}

	/**
	 * @return the reserve3
	 */
	public String getReserve3() {
		return reserve3;
	}

	/**
	 * @param reserve3 the reserve3 to set
	 */
	public void setReserve3(String reserve3) {
		this.reserve3 = reserve3;
	}

	/**
	 * @return the reserve4
	 */
	public String getReserve4() {
		return reserve4;
	}

	/**
	 * @param reserve4 the reserve4 to set
	 */
	public void setReserve4(String reserve4) {
		this.reserve4 = reserve4;
	}

	/**
	 * @return the reserve5
	 */
	public String getReserve5() {
		return reserve5;
	}

	/**
	 * @param reserve5 the reserve5 to set
	 */
	public void setReserve5(String reserve5) {
		this.reserve5 = reserve5;
	}

	/**
	 * @return the reserves
	 */
	public String getReserves() {
		return reserves;
	}

	/**
	 * @param reserves the reserves to set
	 */
	public void setReserves(String reserves) {
		this.reserves = reserves;
	}

	/**
	 * @return the recordDate
	 */
	public String getRecordDate() {
		return recordDate;
	}

	/**
	 * @param recordDate the recordDate to set
	 */
	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	/**
	 * @return the recordTimestamp
	 */
	public String getRecordTimestamp() {
		return recordTimestamp;
	}

	/**
	 * @param recordTimestamp the recordTimestamp to set
	 */
	public void setRecordTimestamp(String recordTimestamp) {
		this.recordTimestamp = recordTimestamp;
	}

	/**
	 * @return the page
	 */
	public String getPage() {
		return page;
	}

	/**
	 * @param page the page to set
	 */
	public void setPage(String page) {
		this.page = page;
	}

	/**
	 * @return the eventID
	 */
	public String getEventID() {
		return eventID;
	}

	/**
	 * @param eventID the eventID to set
	 */
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	/**
	 * @return the arg1
	 */
	public String getArg1() {
		return arg1;
	}

	/**
	 * @param arg1 the arg1 to set
	 */
	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	/**
	 * @return the arg2
	 */
	public String getArg2() {
		return arg2;
	}

	/**
	 * @param arg2 the arg2 to set
	 */
	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}

	/**
	 * @return the arg3
	 */
	public String getArg3() {
		return arg3;
	}

	/**
	 * @param arg3 the arg3 to set
	 */
	public void setArg3(String arg3) {
		this.arg3 = arg3;
	}

	/**
	 * @return the args
	 */
	public String getArgs() {
		return args;
	}

	/**
	 * @param args the args to set
	 */
	public void setArgs(String args) {
		this.args = args;
	}

    
}
