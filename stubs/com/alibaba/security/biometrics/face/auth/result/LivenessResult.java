// Stands for the liveness SDK's session result: code (r), retries (rt), times, best image (qi),
// global (gi) and local (li) images, actions (as), recognition and edge-detection results.
package com.alibaba.security.biometrics.face.auth.result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivenessResult implements Serializable {
    private int r;
    private int rt;
    private long bt;
    private long et;
    private ImageResult qi;
    private ImageResult gi;
    private ImageResult li;
    private List<ActionResult> as = new ArrayList<ActionResult>();
    private int recognizeResult = -1;
    private float recognizeResultScore;
    private String edgeDetectResult;
    private String videoS;
    private String videoF;

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public void setBt(long bt) {
        this.bt = bt;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public ImageResult getQi() {
        return qi;
    }

    public void setQi(ImageResult qi) {
        this.qi = qi;
    }

    public ImageResult getGi() {
        return gi;
    }

    public void setGi(ImageResult gi) {
        this.gi = gi;
    }

    public ImageResult getLi() {
        return li;
    }

    public void setLi(ImageResult li) {
        this.li = li;
    }

    public List getAs() {
        return as;
    }

    public void addAction(ActionResult action) {
        as.add(action);
    }

    public int getRecognizeResult() {
        return recognizeResult;
    }

    public void setRecognizeResult(int recognizeResult) {
        this.recognizeResult = recognizeResult;
    }

    public float getRecognizeResultScore() {
        return recognizeResultScore;
    }

    public void setRecognizeResultScore(float score) {
        this.recognizeResultScore = score;
    }

    public String getEdgeDetectResult() {
        return edgeDetectResult;
    }

    public void setEdgeDetectResult(String edgeDetectResult) {
        this.edgeDetectResult = edgeDetectResult;
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("r", r);
            json.put("rt", rt);
            json.put("bt", bt);
            json.put("et", et);
            JSONArray actions = new JSONArray();
            for (ActionResult a : as) {
                actions.put(new JSONObject().put("at", a.getAt()).put("r", a.getR())
                        .put("bt", a.getBt()).put("et", a.getEt()));
            }
            json.put("as", actions);
            return json.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public String getVideoS() {
        return videoS;
    }

    public void setVideoS(String videoS) {
        this.videoS = videoS;
    }

    public String getVideoF() {
        return videoF;
    }

    public void setVideoF(String videoF) {
        this.videoF = videoF;
    }
}
