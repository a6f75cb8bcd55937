/*
 * Carries one secret-number record exactly as received, with every field kept as a String,
 * including the times and flags. Nothing is parsed or checked here, so matching status names to
 * enum constants or reading tryout as a boolean is left to the reader. The bean is serializable
 * with a fixed version id, and all fields are null until set.
 */
package com.dorsarix.smartdail.model;

/**
 * One secret number of the secret.no.get reply; states and switches come as names ("USED", "OPENED"), tryout as "true"/"false".
 */
public class SecretNoDetailBean implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String secretNo;
    private String phoneNo;
    private String status;
    private String switchStatus;
    private String autoShutStatus;
    /**
     * Start and end of the do-not-disturb window, kept in whatever text form the reply uses; no
     * order between the two is enforced.
     */
    private String undisturbBeg;
    private String undisturbEnd;
    private String endTime;
    /**
     * Kept as text; a null or unexpected value must be handled by whoever turns it into a boolean.
     */
    private String tryout;

    public String getSecretNo() {
        return secretNo;
    }

    public void setSecretNo(String secretNo) {
        this.secretNo = secretNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getAutoShutStatus() {
        return autoShutStatus;
    }

    public void setAutoShutStatus(String autoShutStatus) {
        this.autoShutStatus = autoShutStatus;
    }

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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTryout() {
        return tryout;
    }

    public void setTryout(String tryout) {
        this.tryout = tryout;
    }

}
