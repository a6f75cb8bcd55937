/*
 * Carries one number record and its settings between layers: its status, the bound phone, owner,
 * validity dates, a numeric flag, send counters, switch states, quiet hours, a blocked list,
 * template and signature settings, region and vendor. Every field but smsFromApp is private with a
 * plain getter and setter, and no setter checks or converts its value. The only derived value is
 * isTryout, which reads flag, and toString prints every field.
 */
package com.syrelia.ixnelor.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SecretNoDTO implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Public and also reachable through getSmsFromApp and setSmsFromApp; both routes read and
     * write this same field.
     */
    public String smsFromApp;
    /**
     * 小号号码
     */
    private String secretNo;
    /**
     * 状态
     */
    private EnumSecretNoStatus status;
    /**
     * 绑定的手机号码
     */
    private String phoneNo;
    /**
     * 小号用户id
     */
    private Long userId;
    /**
     * 昵称
     */
    private String userNick;
    /**
     * 开始时间
     */
    private Date startTime;
    /**
     * 截止时间
     */
    private Date endTime;

    /**
     * 冻结时间
     */
    private Date frozenTime;

    /**
     * 号码标记
     */
    private Long flag = 0L;

    /**
     * 换绑短信发送次数
     */
    private Long chgNum;

    /**
     *
     * 换绑短信最大发送次数
     */
    private Long chgMaxNum;

    /**
     * 号码短信通道总开关
     */
    private EnumSwitchStatus switchStatus;

    /**
     * 号码自动关停
     */
    private EnumAutoShutStatus autoShutStatus;

    /**
     * 免打扰开始时间
     */
    private String undisturbBeg;

    /**
     * 免打扰结束时间
     */
    private String undisturbEnd;

    /**
     * 黑名单
     */
    private List<String> blackList;

    /**
     * 卡密总开关
     */
    private EnumSwitchStatus signSwitch;

    /**
     * 模板ID
     */
    private Long signTemplateId;

    /**
     * 模板描述
     */
    private String signTemlate;

    /**
     * 签名开关
     */
    private EnumSwitchStatus signNameSwitch;

    /**
     * 签名
     */
    private String signName;

    /**
     * 订阅id
     */
    private Long subsId;
    /**
     * 小号所属的省份
     */
    private String province;
    /**
     * 小号所属城市
     */
    private String city;

    /**到期时间显示**/
    private String endTimeShow;

    /**小号类型**/
    private String type;

    /**小号类型描述**/
    private String typeName;

    /**运营商**/
    private String vendor;

    public EnumAutoShutStatus getAutoShutStatus() {
        return autoShutStatus;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object; Java
     * serialization also needs its runtime type to be serializable, as ArrayList is.
     */
    public List<String> getBlackList() {
        return blackList;
    }

    public Long getChgMaxNum() {
        return chgMaxNum;
    }

    public Long getChgNum() {
        return chgNum;
    }

    public String getCity() {
        return city;
    }

    /**
     * Returns the stored Date object, which is mutable, so changing it changes this record's end
     * time; endTimeShow is a separate string and is not updated with it.
     */
    public Date getEndTime() {
        return endTime;
    }

    public String getEndTimeShow() {
        return endTimeShow;
    }

    /**
     * Starts at 0L, so a record whose flag was never set passes 0L to the isTryout check; setFlag
     * can replace it with null.
     */
    public Long getFlag() {
        return flag;
    }

    public Date getFrozenTime() {
        return frozenTime;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getProvince() {
        return province;
    }

    public String getSecretNo() {
        return secretNo;
    }

    public String getSignName() {
        return signName;
    }

    public EnumSwitchStatus getSignNameSwitch() {
        return signNameSwitch;
    }

    public EnumSwitchStatus getSignSwitch() {
        return signSwitch;
    }

    public String getSignTemlate() {
        return signTemlate;
    }

    public Long getSignTemplateId() {
        return signTemplateId;
    }

    public String getSmsFromApp() {
        return smsFromApp;
    }

    public Date getStartTime() {
        return startTime;
    }

    public EnumSecretNoStatus getStatus() {
        return status;
    }

    public Long getSubsId() {
        return subsId;
    }

    public EnumSwitchStatus getSwitchStatus() {
        return switchStatus;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUndisturbBeg() {
        return undisturbBeg;
    }

    /**
     * Quiet-hours bounds are kept as free-form strings; no format or order between begin and end
     * is enforced here.
     */
    public String getUndisturbEnd() {
        return undisturbEnd;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getVendor() {
        return vendor;
    }

    /**
     * Delegates to EnumSecretNoFlag.TRY_USED.isBitOn with the current flag; no other field affects
     * the result.
     */
    public boolean isTryout() {
        return EnumSecretNoFlag.TRY_USED.isBitOn(getFlag());
    }

    public void setAutoShutStatus(EnumAutoShutStatus autoShutStatus) {
        this.autoShutStatus = autoShutStatus;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show up here.
     */
    public void setBlackList(List<String> blackList) {
        this.blackList = blackList;
    }

    public void setChgMaxNum(Long chgMaxNum) {
        this.chgMaxNum = chgMaxNum;
    }

    /**
     * Counter and maximum are stored separately; nothing here keeps chgNum at or below chgMaxNum.
     */
    public void setChgNum(Long chgNum) {
        this.chgNum = chgNum;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Stores the reference as given; no check orders it against startTime or frozenTime.
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeShow(String endTimeShow) {
        this.endTimeShow = endTimeShow;
    }

    /**
     * Overwrites the whole flag value, replacing the 0L default.
     */
    public void setFlag(Long flag) {
        this.flag = flag;
    }

    public void setFrozenTime(Date frozenTime) {
        this.frozenTime = frozenTime;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSecretNo(String secretNo) {
        this.secretNo = secretNo;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setSignNameSwitch(EnumSwitchStatus signNameSwitch) {
        this.signNameSwitch = signNameSwitch;
    }

    public void setSignSwitch(EnumSwitchStatus signSwitch) {
        this.signSwitch = signSwitch;
    }

    public void setSignTemlate(String signTemlate) {
        this.signTemlate = signTemlate;
    }

    /**
     * signTemplateId and signTemlate are independent fields; setting one leaves the other
     * unchanged.
     */
    public void setSignTemplateId(Long signTemplateId) {
        this.signTemplateId = signTemplateId;
    }

    public void setSmsFromApp(String smsFromApp) {
        this.smsFromApp = smsFromApp;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * Sets the status directly; no transition between EnumSecretNoStatus values is checked.
     */
    public void setStatus(EnumSecretNoStatus status) {
        this.status = status;
    }

    public void setSubsId(Long subsId) {
        this.subsId = subsId;
    }

    public void setSwitchStatus(EnumSwitchStatus switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUndisturbBeg(String undisturbBeg) {
        this.undisturbBeg = undisturbBeg;
    }

    public void setUndisturbEnd(String undisturbEnd) {
        this.undisturbEnd = undisturbEnd;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Strings are printed in single quotes and everything else through its own toString, so a null
     * field shows as null and blackList as its list text.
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
                ", vendor='" + vendor + '\'' +
                '}';
    }
}
