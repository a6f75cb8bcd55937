/*
 * Holds a redeem check's validity as a raw string, with no binding notifications.
 */
package com.belrezo.jalrezo.sdk.repositories.model;

public class RedeemCheckResult {

    private String valid;

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

}
