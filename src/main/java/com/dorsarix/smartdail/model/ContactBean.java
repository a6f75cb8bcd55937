/*
 * Holds one phone-book contact as a mutable, serializable bean: its identity and sort data, its
 * phone entries, the pinyin and keypad-digit strings a T9 search matches against, and optional
 * address, company and list details. Every accessor is a plain get or set with no checks and no
 * copying. A setter keeps the caller's list object and the getter hands that same object back, so
 * a change made through either side shows in the other. Reference fields start as null and the id
 * as 0 until they are set.
 */
package com.dorsarix.smartdail.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact of the phone book with its numbers, pinyin (full and initials) and their keypad digit forms for T9 search; the detail fields are filled only when the whole record is queried.
 */
public class ContactBean implements java.io.Serializable {

    /**
     * Fixed version id, so Java serialization accepts saved or passed instances as long as the
     * fields change only in compatible ways.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so it reads 0 until set, never null.
     */
    private long contactId;
    private String displayName;
    private String lookUpKey;
    private String sortKey;
    /**
     * This field and the detail lists below use the concrete ArrayList type, while the pinyin and
     * number lists take any List, so callers must build an ArrayList for these.
     */
    private ArrayList<PhoneInfos> phoneInfos;
    /**
     * Null until set; the search strings here are stored as given, with no normalising of case or
     * digits.
     */
    private List<String> pinyin;
    private List<String> initialPinyin;
    private List<String> formattedNumber;
    private List<String> wholeFormattedNumber;
    /**
     * Only a marker: no setter reads it, so the detail fields can be filled or left null whatever
     * its value, and false is the default.
     */
    private boolean queryWholeInfo;
    /**
     * Each detail field from here down stays null unless a caller sets it, so readers must expect
     * null for each one.
     */
    private String city;
    private String company;
    private String country;
    private String postcode;
    private String street;
    private String title;
    private ArrayList<String> emailList;
    private ArrayList<String> IMList;
    private ArrayList<String> nickList;
    private ArrayList<String> noteList;
    private ArrayList<String> websiteList;

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLookUpKey() {
        return lookUpKey;
    }

    public void setLookUpKey(String lookUpKey) {
        this.lookUpKey = lookUpKey;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public ArrayList<PhoneInfos> getPhoneInfos() {
        return phoneInfos;
    }

    public void setPhoneInfos(ArrayList<PhoneInfos> phoneInfos) {
        this.phoneInfos = phoneInfos;
    }

    public List<String> getPinyin() {
        return pinyin;
    }

    public void setPinyin(List<String> pinyin) {
        this.pinyin = pinyin;
    }

    public List<String> getInitialPinyin() {
        return initialPinyin;
    }

    public void setInitialPinyin(List<String> initialPinyin) {
        this.initialPinyin = initialPinyin;
    }

    public List<String> getFormattedNumber() {
        return formattedNumber;
    }

    public void setFormattedNumber(List<String> formattedNumber) {
        this.formattedNumber = formattedNumber;
    }

    public List<String> getWholeFormattedNumber() {
        return wholeFormattedNumber;
    }

    public void setWholeFormattedNumber(List<String> wholeFormattedNumber) {
        this.wholeFormattedNumber = wholeFormattedNumber;
    }

    public boolean isQueryWholeInfo() {
        return queryWholeInfo;
    }

    public void setQueryWholeInfo(boolean queryWholeInfo) {
        this.queryWholeInfo = queryWholeInfo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getEmailList() {
        return emailList;
    }

    public void setEmailList(ArrayList<String> emailList) {
        this.emailList = emailList;
    }

    public ArrayList<String> getIMList() {
        return IMList;
    }

    public void setIMList(ArrayList<String> IMList) {
        this.IMList = IMList;
    }

    public ArrayList<String> getNickList() {
        return nickList;
    }

    public void setNickList(ArrayList<String> nickList) {
        this.nickList = nickList;
    }

    public ArrayList<String> getNoteList() {
        return noteList;
    }

    public void setNoteList(ArrayList<String> noteList) {
        this.noteList = noteList;
    }

    public ArrayList<String> getWebsiteList() {
        return websiteList;
    }

    public void setWebsiteList(ArrayList<String> websiteList) {
        this.websiteList = websiteList;
    }

}
