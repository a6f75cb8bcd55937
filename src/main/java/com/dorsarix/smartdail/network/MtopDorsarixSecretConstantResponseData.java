/*
 * Holds the constant-call payload: share texts and links, several URLs, two USSD switches, a
 * refresh interval kept as a string, a save time, a segment array and two lists of nested entries.
 * Plain getters and setters move each value in and out, and toString prints most fields for
 * logging. The same type also appears nested inside the config-get data.
 */
package com.dorsarix.smartdail.network;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretConstantResponseData implements Serializable,
		IMTOPDataObject {
	private static final long serialVersionUID = 285287950552833108L;

	private String shareTitle;
	private String shareUrl;
	private String shareText;
	private String notifyURL;
	private String shareLogo;
	private String xhAppUrl;
	private String refresh_interval;
	/**
	 * Public and without accessors, so callers read and write it directly; toString leaves it out.
	 */
	public List<Scenes> scenesConfig;
	/**
	 * A long that stays 0 until setSaveTime is called; this class fixes no unit for it.
	 */
	private long saveTime;

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareText() {
		return shareText;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public String getShareLogo() {
		return shareLogo;
	}

	public void setShareLogo(String shareLogo) {
		this.shareLogo = shareLogo;
	}

	public String getRefresh_interval() {
		return refresh_interval;
	}

	public void setRefresh_interval(String refresh_interval) {
		this.refresh_interval = refresh_interval;
	}

	public long getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	public String getXhAppUrl() {
		return xhAppUrl;
	}

	public void setXhAppUrl(String xhAppUrl) {
		this.xhAppUrl = xhAppUrl;
	}

	private String slotAlias;

	public String getSlotAlias() {
		return slotAlias;
	}

	public void setSlotAlias(String slotAlias) {
		this.slotAlias = slotAlias;
	}

	private String baseUrl;

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 * Both switches are false when they are never set.
	 */
	private boolean cuccUssdSwitch;
	private boolean ussdSwitch;

	public boolean isCuccUssdSwitch() {
		return cuccUssdSwitch;
	}

	public void setCuccUssdSwitch(boolean cuccUssdSwitch) {
		this.cuccUssdSwitch = cuccUssdSwitch;
	}

	public boolean isUssdSwitch() {
		return ussdSwitch;
	}

	public void setUssdSwitch(boolean ussdSwitch) {
		this.ussdSwitch = ussdSwitch;
	}

	private String guessULikeURL;

	public String getGuessULikeURL() {
		return guessULikeURL;
	}

	public void setGuessULikeURL(String guessULikeURL) {
		this.guessULikeURL = guessULikeURL;
	}

	private List<TMS> adTms;

	public List<TMS> getAdTms() {
		return adTms;
	}

	public void setAdTms(List<TMS> adTms) {
		this.adTms = adTms;
	}

	/**
	 * The getter and setter pass the same array reference, so later changes the caller makes to
	 * the array also show through here.
	 */
	private String[] semgment;

	public String[] getSemgment() {
		return semgment;
	}

	public void setSemgment(String[] semgment) {
		this.semgment = semgment;
	}

	public String getNotifyURL() {
		return notifyURL;
	}

	public void setNotifyURL(String notifyURL) {
		this.notifyURL = notifyURL;
	}

	/**
	 * Non-static inner class, so each TMS instance is tied to an enclosing data object. It is
	 * created as outer.new TMS(), and serializing it also writes that enclosing object.
	 */
	public class TMS implements Serializable {
		private static final long serialVersionUID = 285287950552833108L;

		public String picUrl;
		public String clickUrl;

		@Override
		public String toString() {
			return "TMS [picUrl=" + picUrl + ", clickUrl=" + clickUrl + "]";
		}

	}

	/**
	 * Static nested class, so instances need no enclosing object; its fields are public and read
	 * directly.
	 */
	public static class Scenes implements Serializable {
		public String pic;
		public String titel;
		public String click;
	}

	/**
	 * semgment goes through Arrays.toString so its elements print, for example [a, b], and adTms
	 * prints each entry through TMS.toString; scenesConfig is not included.
	 */
	@Override
	public String toString() {
		return "MtopDorsarixSecretConstantResponseData{" +
				"shareTitle='" + shareTitle + '\'' +
				", shareUrl='" + shareUrl + '\'' +
				", shareText='" + shareText + '\'' +
				", notifyURL='" + notifyURL + '\'' +
				", shareLogo='" + shareLogo + '\'' +
				", xhAppUrl='" + xhAppUrl + '\'' +
				", refresh_interval='" + refresh_interval + '\'' +
				", saveTime=" + saveTime +
				", slotAlias='" + slotAlias + '\'' +
				", baseUrl='" + baseUrl + '\'' +
				", cuccUssdSwitch=" + cuccUssdSwitch +
				", ussdSwitch=" + ussdSwitch +
				", guessULikeURL='" + guessULikeURL + '\'' +
				", adTms=" + adTms +
				", semgment=" + Arrays.toString(semgment) +
				'}';
	}
}
