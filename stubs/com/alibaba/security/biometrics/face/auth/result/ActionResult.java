// Stands for the liveness SDK's action record: action type (at), images (is), result (r), times.
package com.alibaba.security.biometrics.face.auth.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionResult implements Serializable {
    private int at;
    private List<ImageResult> is = new ArrayList<ImageResult>();
    private int r;
    private long bt;
    private long et;

    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public List getIs() {
        return is;
    }

    public void addImage(ImageResult image) {
        is.add(image);
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public void setBt(long bt) {
        this.bt = bt;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public long getBt() {
        return bt;
    }

    public long getEt() {
        return et;
    }
}
