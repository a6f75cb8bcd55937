// Stands for the carrier's number-auth service (one-key login): it tells the SIM's number, masked,
// and gives a token for it. The stand-in knows no carrier: it offers no number unless a caller
// sets one (setNumber), and its token is that number, which the gateway's one-key login trades for
// a session of the number's account.
package com.ali.user.mobile.service;

import java.util.HashMap;
import java.util.Map;

public class NumberAuthService {

    private volatile String number;

    public void setNumber(String number) {
        this.number = number;
    }

    /** The SIM's number masked (138****0000), or null when the carrier offers none. */
    public String getLoginMaskPhone() {
        String n = number;
        return n == null || n.length() < 11 ? null : n.substring(0, 3) + "****" + n.substring(n.length() - 4);
    }

    public String getLoginToken() {
        return number;
    }

    /** The carrier's agreement shown beside the one-key login: its name and link. */
    public Map<String, Object> getAuthInfoMap() {
        if (number == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("protocolName", "carrier number auth");
        map.put("protocolURL", "https://localhost/carrier-protocol");
        return map;
    }
}
