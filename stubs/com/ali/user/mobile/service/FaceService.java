// Stands for the device's face verification (biometrics) behind face login. The stand-in has no
// camera: no account has face login set up unless a caller enrols it (enrol), and verifying an
// enrolled account succeeds.
package com.ali.user.mobile.service;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FaceService {

    private final Set<String> enrolled = Collections.synchronizedSet(new HashSet<String>());

    public void enrol(String account, boolean on) {
        if (on) {
            enrolled.add(account);
        } else {
            enrolled.remove(account);
        }
    }

    /** Whether face login is set up for the account on this device. */
    public boolean isActivated(String account) {
        return account != null && enrolled.contains(account);
    }

    /** The face check of the account: passes for an enrolled account. */
    public boolean verify(String account) {
        return isActivated(account);
    }
}
