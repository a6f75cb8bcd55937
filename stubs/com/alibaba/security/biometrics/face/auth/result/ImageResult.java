// Stands for the liveness SDK's image record: file path (p) and face rect (fr).
package com.alibaba.security.biometrics.face.auth.result;

import java.io.Serializable;

public class ImageResult implements Serializable {
    private String p;
    private int[] fr;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public int[] getFr() {
        return fr;
    }

    public void setFr(int[] fr) {
        this.fr = fr;
    }
}
