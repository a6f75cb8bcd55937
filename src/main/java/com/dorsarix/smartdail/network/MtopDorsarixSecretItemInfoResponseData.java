/*
 * Carries the item-info payload as plain strings: Android version and update fields, coupon and
 * price values, share texts and links, a gift package value and an app URL. Every field is a
 * String that stays null until its setter runs. No value is parsed or checked here, so values that
 * look numeric, such as prices, arrive as text.
 */
package com.dorsarix.smartdail.network;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretItemInfoResponseData implements Serializable, IMTOPDataObject {

    private static final long serialVersionUID = 2830277996620904245L;

    /**
     * These are kept as strings, so callers comparing versions or update types have to parse them
     * themselves.
     */
    private String androidVersion;
    private String androidUpdateType;
    private String androidHint;
    private String androidUpdateUrl;
    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getAndroidUpdateType() {
        return androidUpdateType;
    }

    public void setAndroidUpdateType(String androidUpdateType) {
        this.androidUpdateType = androidUpdateType;
    }

    public String getAndroidHint() {
        return androidHint;
    }

    public void setAndroidHint(String androidHint) {
        this.androidHint = androidHint;
    }

    public String getAndroidUpdateUrl() {
        return androidUpdateUrl;
    }

    public void setAndroidUpdateUrl(String androidUpdateUrl) {
        this.androidUpdateUrl = androidUpdateUrl;
    }

    private String coupon_season;
    private String coupon_month;
    private String xhAppUrl;
    /**
     * These compact one-line accessors behave exactly like the longer ones above: each returns or
     * replaces its field directly.
     */
    public String getCoupon_season() { return coupon_season; }
    public void setCoupon_season(String coupon_season) { this.coupon_season = coupon_season; }
    public String getCoupon_month() { return coupon_month; }
    public void setCoupon_month(String coupon_month) {  this.coupon_month = coupon_month; }
    public String getXhAppUrl() { return xhAppUrl; }
    public void setXhAppUrl(String xhAppUrl) {this.xhAppUrl = xhAppUrl; }

    private String priceDelay;
    private String priceMonth;
    private String shareTitle;
    private String shareLogo;
    private String shareUrl;
    private String shareText;

    private String giftPackage;


    /**
     * Price values are plain strings here, so any numeric use needs parsing by the caller.
     */
    public String getPriceDelay() { return priceDelay; }
    public void setPriceDelay(String priceDelay) { this.priceDelay = priceDelay; }

    public String getPriceMonth() { return priceMonth; }
    public void setPriceMonth(String priceMonth) { this.priceMonth = priceMonth; }

    public String getShareTitle() { return shareTitle; }
    public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }

    public String getShareLogo() { return shareLogo; }
    public void setShareLogo(String shareLogo) { this.shareLogo = shareLogo; }

    public String getGiftPackage() { return giftPackage; }
    public void setGiftPackage(String giftPackage) {this.giftPackage = giftPackage;}

    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }

    public String getShareText() { return shareText; }
    public void setShareText(String shareText) { this.shareText = shareText; }

    /**
     * The labels for the first nine fields are followed by '=', but the labels for shareTitle,
     * shareLogo, giftPackage, shareUrl and shareText are not. For a shareTitle of "Hi" the output
     * contains ", shareTitleHi", and a null value prints as ", shareTitlenull".
     */
    @Override
    public String toString() {
        return "MtopDorsarixSecretItemInfoResponseData [coupon_season=" + coupon_season + ", coupon_month="
                + coupon_month  + ", xhAppUrl="+ xhAppUrl +", androidVersion=" + androidVersion +", androidUpdateType=" + androidUpdateType +
                ", androidHint=" + androidHint +", androidUpdateUrl=" + androidUpdateUrl + ", priceDelay=" + priceDelay + ", priceMonth=" + priceMonth + ", shareTitle"
                + shareTitle + ", shareLogo" + shareLogo +", giftPackage" + giftPackage+ ", shareUrl" + shareUrl + ", shareText"
                + shareText + "]";
    }
}
