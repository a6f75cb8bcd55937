/*
 * Serializable data holder for one number record: its owner, validity times, switch settings,
 * signature settings and location. It has plain getters and setters and a toString that prints
 * every field. The only derived value is isTryout, which tests the TRY_USED bit of the flag
 * through EnumSecretNoFlag. No setter checks or relates values, so pairs such as start and end
 * times, current and maximum counts, or endTime and endTimeShow are stored independently of each
 * other.
 */
package com.dorsarix.smartdail.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SecretNoDTO implements Serializable {
    /**
     * Fixed explicitly so deserialization does not rely on the compiler-computed id, which changes
     * whenever fields are added or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Reads the flag through getFlag, so it reflects any later setFlag. The bit test itself lives
     * in EnumSecretNoFlag.
     */
    public boolean isTryout(){
        return EnumSecretNoFlag.TRY_USED.isBitOn(getFlag());
    }

    /**
     * Public, and also exposed through getSmsFromApp and setSmsFromApp, so callers can write it
     * directly without going through the setter.
     */
    public String smsFromApp;

    /**
     * 虚拟号
     */
    private String secretNo;

    /**
     * 虚拟号状态
     */
    private EnumSecretNoStatus status;

    /**
     * 真实手机号
     */
    private String phoneNo;

    /**
     * 用户ID
     */
    private Long userId;

    /**
     * 用户昵称
     */
    private String userNick;

    /**
     * 起（冻结）始时间
     */
    private Date startTime;

    /**
     * 解冻时间（到期时间）
     */
    private Date endTime;

    /**
     * 冻结时间
     */
    private Date frozenTime;

    /**
     * 虚拟号所属同一个手机卡的虚拟号个数
     */
    private Long chgNum;

    /**
     * 虚拟号个数上限
     */
    private Long chgMaxNum;

    /**
     * 是否开启绑定商机
     */
    private EnumSwitchStatus switchStatus;

    /**
     * 是否自动关机
     */
    private EnumAutoShutStatus autoShutStatus;

    /**
     * 开启免打扰时间
     */
    private String undisturbBeg;

    /**
     * 结束免打扰时间
     */
    private String undisturbEnd;

    /**
     * 黑名单
     */
    private List<String> blackList;

    /**
     * 标志信息
     */
    private Long flag = 0L;

    /**
     * 签名开关
     */
    private EnumSwitchStatus signSwitch;

    /**
     * 签名模板id
     */
    private Long signTemplateId;

    /**
     * 签名模板
     */
    private String signTemlate;

    /**
     * 签名名称开关
     */
    private EnumSwitchStatus signNameSwitch;

    /**
     * 签名名称
     */
    private String signName;

    private Long subsId;

    /**
     * 所属省份
     */
    private String province;
    /**
     * 所属城市
     */
    private String city;
    /**
     *
     * 绑定截止时间--给前端直接显示用的
     */
    private String endTimeShow;

    /**
     * 分类标识符
     */
    private String type;

    /**
     * 分类名称
     */
    private String typeName;

    public String getSecretNo() {
        return secretNo;
    }

    public void setSecretNo(String secretNo) {
        this.secretNo = secretNo;
    }

    /**
     * Null until set. Apart from flag, no field has a default value.
     */
    public EnumSecretNoStatus getStatus() {
        return status;
    }

    public void setStatus(EnumSecretNoStatus status) {
        this.status = status;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    /**
     * Returns the stored Date instance itself, so changing it through the returned reference
     * changes this object. The same holds for endTime and frozenTime.
     */
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Starts at 0L rather than null, so isTryout has a value to test before setFlag is ever
     * called.
     */
    public Long getFlag() {
        return flag;
    }

    public void setFlag(Long flag) {
        this.flag = flag;
    }

    public Long getChgNum() {
        return chgNum;
    }

    public void setChgNum(Long chgNum) {
        this.chgNum = chgNum;
    }

    /**
     * No check ties chgMaxNum to chgNum, so a count above the maximum is stored as given.
     */
    public Long getChgMaxNum() {
        return chgMaxNum;
    }

    public void setChgMaxNum(Long chgMaxNum) {
        this.chgMaxNum = chgMaxNum;
    }

    /**
     * Both switchStatus and autoShutStatus are enum values, and each is returned as null if it was
     * never set.
     */
    public EnumSwitchStatus getSwitchStatus() {
        return switchStatus;
    }

    public EnumAutoShutStatus getAutoShutStatus() {
        return autoShutStatus;
    }

    public void setAutoShutStatus(EnumAutoShutStatus autoShutStatus) {
        this.autoShutStatus = autoShutStatus;
    }

    public void setSwitchStatus(EnumSwitchStatus switchStatus) {
        this.switchStatus = switchStatus;
    }

    /**
     * Kept as raw strings, with no format check and no ordering check between the begin and end
     * values.
     */
    public String getUndisturbBeg() {
        return undisturbBeg;
    }

    public void setUndisturbBeg(String undisturbBeg) {
        this.undisturbBeg = undisturbBeg;
    }

    public String getUndisturbEnd() {
        return undisturbEnd;
    }

    public void setUndisturbEnd(String undisturbEnd) {
        this.undisturbEnd = undisturbEnd;
    }

    /**
     * Returns the list held by this object, not a copy. setBlackList stores the caller's list as
     * it is, so edits made on either side are shared.
     */
    public List<String> getBlackList() {
        return blackList;
    }

    public void setBlackList(List<String> blackList) {
        this.blackList = blackList;
    }

    public Long getSubsId() {
        return subsId;
    }

    public void setSubsId(Long subsId) {
        this.subsId = subsId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Set independently of endTime, so updating one does not update the other.
     */
    public String getEndTimeShow() {
        return endTimeShow;
    }

    public void setEndTimeShow(String endTimeShow) {
        this.endTimeShow = endTimeShow;
    }

    public Date getFrozenTime() {
        return frozenTime;
    }

    public void setFrozenTime(Date frozenTime) {
        this.frozenTime = frozenTime;
    }

    /**
     * signSwitch and signNameSwitch are stored apart from signTemplateId, signTemlate and
     * signName, and setting any one of them never changes the others.
     */
    public EnumSwitchStatus getSignSwitch() {
        return signSwitch;
    }

    public void setSignSwitch(EnumSwitchStatus signSwitch) {
        this.signSwitch = signSwitch;
    }

    public Long getSignTemplateId() {
        return signTemplateId;
    }

    public void setSignTemplateId(Long signTemplateId) {
        this.signTemplateId = signTemplateId;
    }

    public String getSignTemlate() {
        return signTemlate;
    }

    public void setSignTemlate(String signTemlate) {
        this.signTemlate = signTemlate;
    }

    public EnumSwitchStatus getSignNameSwitch() {
        return signNameSwitch;
    }

    public void setSignNameSwitch(EnumSwitchStatus signNameSwitch) {
        this.signNameSwitch = signNameSwitch;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    /**
     * Returns the same value as the public smsFromApp field.
     */
    public String getSmsFromApp() {
        return smsFromApp;
    }

    public void setSmsFromApp(String smsFromApp) {
        this.smsFromApp = smsFromApp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Prints every field, phoneNo and userId included. Nulls appear as null, Dates go through
     * Date.toString and the black list goes through List.toString.
     */
    @Override
    public String toString() {
        return "SecretNoDTO{" +
                "smsFromApp='" + smsFromApp + '\'' +
                ", secretNo='" + secretNo + '\'' +
                ", status=" + status +
                ", phoneNo='" + phoneNo + '\'' +
                ", userId=" + userId +
                ", userNick='" + userNick + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", frozenTime=" + frozenTime +
                ", flag=" + flag +
                ", chgNum=" + chgNum +
                ", chgMaxNum=" + chgMaxNum +
                ", switchStatus=" + switchStatus +
                ", autoShutStatus=" + autoShutStatus +
                ", undisturbBeg='" + undisturbBeg + '\'' +
                ", undisturbEnd='" + undisturbEnd + '\'' +
                ", blackList=" + blackList +
                ", signSwitch=" + signSwitch +
                ", signTemplateId=" + signTemplateId +
                ", signTemlate='" + signTemlate + '\'' +
                ", signNameSwitch=" + signNameSwitch +
                ", signName='" + signName + '\'' +
                ", subsId=" + subsId +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", endTimeShow='" + endTimeShow + '\'' +
                ", type='" + type + '\'' +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}
