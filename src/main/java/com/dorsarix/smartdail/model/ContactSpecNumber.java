/*
 * Groups special phone numbers: four category codes, 1 to 4, and string constants for country
 * prefixes and service numbers. Interface fields are implicitly public static final, so any
 * implementing class sees them unqualified.
 */
package com.dorsarix.smartdail.model;

public interface ContactSpecNumber {

    public static final int SP = 1;  //电信联通移动运营商号码
    public static final int BANK = 2; //银行号码
    public static final int VSP = 3; //增值业务号码
    public static final int RS = 4; //人工服务号码
    
    public static final String SPEC_NUM_86 = "86";
    
    public static final String SPEC_NUM_PLUS_86 = "+86";
    
    /**
     * Numbers are kept as strings and compared with equals, which is how SPEC_NUM_086 keeps its
     * leading zero.
     */
    public static final String SPEC_NUM_10086 = "10086";
    public static final String SPEC_NUM_10000 = "10000";
    public static final String SPEC_NUM_10010 = "10010";
    public static final String SPEC_NUM_10029 = "10029";
    public static final String SPEC_NUM_086 = "086";
    public static final String SPEC_INTERNACTIONAL_86 = "0086";
    public static final String SPEC_NUM_17951 = "17951";
    public static final String SPEC_NUM_17911 = "17911";
    public static final String SPEC_NUM_12530 = "12530";
    public static final String SPEC_NUM_12593 = "12593";
    public static final String SPEC_NUM_12520 = "12520";
}
