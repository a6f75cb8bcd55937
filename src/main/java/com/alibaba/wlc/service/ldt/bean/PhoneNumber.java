/*
 * Holds the lookup data for one phone number, such as names, location fields, carrier, type, risk
 * level and counts, plus an optional string map of extra values. The extra-info helpers create the
 * map lazily and ignore null keys or values, as ScanResult does. clone gives a copy with its own
 * names list and extraInfo map, so adding or removing entries in the copy leaves the source
 * untouched.
 */
package com.alibaba.wlc.service.ldt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 电话号码
 *
 *
 */
public class PhoneNumber implements Serializable, Cloneable {

    /**
     * STRING 号码名称
     */
    public String name;

    /**
     * LIST 名称列表
     */
    public List names;

    /**
     * INTEGER 子分类
     */
    public Integer subtype;

    /**
     * STRING 国码
     */
    public String countryCode;

    /**
     * STRING 区号
     */
    public String areaCode;

    /**
     * STRING 国家
     */
    public String country;

    /**
     * STRING 国默认渲染字段
     */
    public String location;

    /**
     * STRING 省份
     */
    public String province;

    /**
     * STRING 城市
     */
    public String city;

    /**
     * STRING LOGO图片
     */
    public String logo;

    /**
     * STRING 口号
     */
    public String slogan;

    /**
     * INTEGER 运营商 参考吊线接入的，为已知的常用运营商
     */
    public Integer carrier;

    /**
     * INTEGER 大分类，参考吊线接入的。为已知的常用号码分类
     */
    public Integer type;

    /**
     * INTEGER 风险等级
     */
    public Integer level;

    /**
     * INTEGER 类别
     */
    public Integer category;

    /**
     * INTEGER 总标记次数
     */
    public Integer eventCount;


    /**
     * 号码归属地信息
     */
    public String address;

    /**
     * 号码官网
     */
    public String website;

    /**
     * 号码
     */
    public String number;
    /**
     * 号码来源
     */
    public String source;

    /**
     * HASH 额外的信息
     */
    public Map<String, String> extraInfo;

    public void addExtraInfo(String key, String value) {
        if (null == key || null == value) {
            return;
        }
        if (null == extraInfo) {
            extraInfo = new HashMap<String, String>();
        }
        extraInfo.put(key, value);
    }

    public void delExtraInfo(String key) {
        if (null == key || null == extraInfo) {
            return;
        }
        extraInfo.remove(key);
    }

    public String getExtraInfoValue(String key) {
        return (null == extraInfo || null == key) ? null : extraInfo
                .get(key);
    }


    /**
     * 若父类和子类均含有对象的引用，则需要进行深度克隆，即都需要实现Cloneable接口并重写clone方法。 否则，只需要基本克隆即可
     */
    @Override
    public Object clone() {
        PhoneNumber phoneNumber = null;
        try {
            // super.clone copies every field by reference. Strings and Integers are immutable, so
            // sharing them cannot carry changes across, but the two containers below need their
            // own copies.
            phoneNumber = (PhoneNumber) super.clone();
            // Only ArrayList and HashMap instances are copied; any other List or Map type stays
            // shared with the source. The copies are shallow, so list elements and map values
            // themselves are still shared.
            if (null != names && names instanceof ArrayList) {
                phoneNumber.names = (List) ((ArrayList) names).clone();
            }
            if (null != extraInfo && extraInfo instanceof HashMap) {
                phoneNumber.extraInfo = (Map) ((HashMap) extraInfo)
                        .clone();
            }
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not reached in practice; if it
            // were, the method would return null.
            e.printStackTrace();
        }
        return phoneNumber;
    }
}
