/*
 * Holds the inputs of one feedback submission as a mutable bean that implements the mtopsdk
 * IMTOPDataObject interface. It pairs request metadata (API name, version and two boolean flags)
 * with the feedback fields. Each field has a plain getter and setter with no validation or
 * conversion. A caller builds it with the implicit no-argument constructor, sets only what applies
 * and hands it on. Anything left unset keeps its default: null for strings, 0 for longs and the
 * flag values shown.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserFeedback2Request implements IMTOPDataObject {

    /**
     * API name and version are per-object instance fields rather than static constants.
     * getAPI_NAME and getVERSION read them from this object, and setAPI_NAME or setVERSION
     * retarget one request without touching any other instance.
     */
    private String API_NAME = "com.taobao.client.user.feedback2";

    private String VERSION = "1.0";

    /**
     * NEED_ECODE defaults to false here, unlike the Wander request classes beside it, where it
     * starts true. NEED_SESSION defaults to true in all of them.
     */
    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = true;

    /**
     * All String fields start as null, so a getter returns null until its setter has been called.
     */
    private String area = null;

    private String fromUser = null;

    private String utdid = null;

    private String appInfo = null;

    private String apptype = null;

    private String errorCode = null;

    private String title = null;

    private String content = null;

    /**
     * parentId, originRecordId and reportType are primitive longs. An unset value reads as 0, and
     * the object cannot tell it apart from an explicit 0.
     */
    private long parentId = 0L;

    private long originRecordId = 0L;

    private long reportType = 0L;

    private String semanticCategory = null;

    /**
     * commentTimeSecond is stored exactly as given. The class neither converts nor range-checks
     * it, so the caller must supply the value in whatever unit the receiver expects.
     */
    private long commentTimeSecond = 0L;

    /**
     * bizIdentifiers and imageAddrs are single Strings. No splitting or joining happens here, so
     * any multi-value format must already be encoded by the caller.
     */
    private String bizIdentifiers = null;

    private String imageAddrs = null;

    private String outterUserNick = null;

    private String extra = null;

    private String fromPage = null;

    private String contact = null;

    private String alipayUserId = null;

    /**
     * parentPidx follows the same rule as the other long fields: it is 0 when never set.
     */
    private long parentPidx = 0L;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public String getApptype() {
        return apptype;
    }

    public String getArea() {
        return area;
    }

    public String getBizIdentifiers() {
        return bizIdentifiers;
    }

    public long getCommentTimeSecond() {
        return commentTimeSecond;
    }

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getExtra() {
        return extra;
    }

    public String getFromPage() {
        return fromPage;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getImageAddrs() {
        return imageAddrs;
    }

    public long getOriginRecordId() {
        return originRecordId;
    }

    public String getOutterUserNick() {
        return outterUserNick;
    }

    public long getParentId() {
        return parentId;
    }

    public long getParentPidx() {
        return parentPidx;
    }

    public long getReportType() {
        return reportType;
    }

    public String getSemanticCategory() {
        return semanticCategory;
    }

    public String getTitle() {
        return title;
    }

    public String getUtdid() {
        return utdid;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    /**
     * Each setter stores its argument as given. Passing null to a String setter restores that
     * field's original null default.
     */
    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBizIdentifiers(String bizIdentifiers) {
        this.bizIdentifiers = bizIdentifiers;
    }

    public void setCommentTimeSecond(long commentTimeSecond) {
        this.commentTimeSecond = commentTimeSecond;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setImageAddrs(String imageAddrs) {
        this.imageAddrs = imageAddrs;
    }

    /**
     * The flag setters change only this object's copy. isNEED_ECODE and isNEED_SESSION then return
     * the updated values.
     */
    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setOriginRecordId(long originRecordId) {
        this.originRecordId = originRecordId;
    }

    public void setOutterUserNick(String outterUserNick) {
        this.outterUserNick = outterUserNick;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentPidx(long parentPidx) {
        this.parentPidx = parentPidx;
    }

    public void setReportType(long reportType) {
        this.reportType = reportType;
    }

    public void setSemanticCategory(String semanticCategory) {
        this.semanticCategory = semanticCategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
