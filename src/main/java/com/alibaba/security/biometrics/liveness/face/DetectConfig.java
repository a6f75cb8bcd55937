/*
 * Holds mutable liveness-detection thresholds with preset defaults. Every field is public and also
 * has a plain getter/setter pair, so callers can set values either way and both paths read the
 * same storage. No setter checks its argument, so keeping ranges sensible, such as minBrightness
 * not exceeding maxBrightness, is left to the caller.
 */
package com.alibaba.security.biometrics.liveness.face;

import android.os.Bundle;

/**
 * 活体检测相关配置，提供一些默认配置。
 */
public class DetectConfig {

    /**
     * Starts off. It is read through isDebug and is not printed by toString.
     */
    public boolean debug = false;
    /**
     * 环境亮度最小值，默认值：80
     */
    public int minBrightness = 80;
    /**
     * 环境亮度最大值，默认值：170
     */
    public int maxBrightness = 170;
    /**
     * 运动时的图片模糊程度阈值，默认值：0.1
     */
    public float motionBlur = 0.1f;
    /**
     * 静止时的图片模糊程度阈值，默认值：0.08
     */
    public float gaussianBlur = 0.08f;
    /**
     * 检测到的人脸最小尺寸，默认值：150
     */
    public float minFaceSize = 150f;
    /**
     * 超时时间,单位ms，默认值：10000
     */
    public long timeout = 10000;
    /**
     * 判断非人脸的阈值，默认值：3
     */
    public int notFaceThreshold = 3;
    /**
     * Has no initializer, so it starts at Java's default of 0 until setActiveThreshold is called.
     * The same holds for notActiveThreshold below.
     */
    public float activeThreshold;
    public float notActiveThreshold;
    /**
     * 额外的配置项
     */
    public Bundle configs = new Bundle();
    /**
     * 水平转头角度阈值，默认值：0.17
     */
    public float yawAngle = 0.17f;
    /**
     * 上下点头角度阈值，默认值：0.17
     */
    public float pitchAngle = 0.17f;
    /**
     * 睁眼阈值，默认值：0.3
     */
    public float eyeOpenThreshold = 0.3f;
    /**
     * 张嘴阈值，默认值：0.4
     */
    public float mouthOpenThreshold = 0.4f;
    /**
     * 人脸完整度阈值，默认值：0.9
     */
    public float integrity = 0.9f;
    /**
     * 图片压缩质量值，默认值：80
     */
    public int photoCompressQuality = 80;

    /**
     * Runs after the field initializers, so this assignment, not the declaration, sets the
     * starting value of notFaceThreshold. Both currently give 3.
     */
    public DetectConfig() {
        // 默认配置
        notFaceThreshold = 3;
    }


    /**
     * 环境亮度最大值
     */
    public int getMaxBrightness() {
        return maxBrightness;
    }

    /**
     * Stores any value as given. Nothing here compares it with minBrightness, so an inverted range
     * such as min 170 and max 80 is kept unchanged.
     */
    public void setMaxBrightness(int maxBrightness) {
        this.maxBrightness = maxBrightness;
    }

    /**
     * 环境亮度最小值
     */
    public int getMinBrightness() {
        return minBrightness;
    }

    public void setMinBrightness(int minBrightness) {
        this.minBrightness = minBrightness;
    }

    /**
     * 运动时的图片模糊程度
     */
    public float getMotionBlur() {
        return motionBlur;
    }

    public void setMotionBlur(float motionBlur) {
        this.motionBlur = motionBlur;
    }

    /**
     * 静止时的图片模糊程度
     */
    public float getGaussianBlur() {
        return gaussianBlur;
    }

    public void setGaussianBlur(float gaussianBlur) {
        this.gaussianBlur = gaussianBlur;
    }

    /**
     * 超时时间,单位ms
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * Takes milliseconds, for example 10000 for ten seconds. Zero or negative values are stored
     * without any check.
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * 水平转头角度
     */
    public float getYawAngle() {
        return yawAngle;
    }

    public void setYawAngle(float yawAngle) {
        this.yawAngle = yawAngle;
    }

    /**
     * 上下点头角度
     */
    public float getPitchAngle() {
        return pitchAngle;
    }

    public void setPitchAngle(float pitchAngle) {
        this.pitchAngle = pitchAngle;
    }

    /**
     * 检测到的人脸最小尺寸
     */
    public float getMinFaceSize() {
        return minFaceSize;
    }

    public void setMinFaceSize(float minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    /**
     * 睁眼的阈值
     */
    public float getEyeOpenThreshold() {
        return eyeOpenThreshold;
    }

    public void setEyeOpenThreshold(float eyeOpenThreshold) {
        this.eyeOpenThreshold = eyeOpenThreshold;
    }

    /**
     * 张嘴的阈值
     */
    public float getMouthOpenThreshold() {
        return mouthOpenThreshold;
    }

    public void setMouthOpenThreshold(float mouthOpenThreshold) {
        this.mouthOpenThreshold = mouthOpenThreshold;
    }


    /**
     * 是否是debug模式
     */
    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }


    /**
     * 判断非人脸的阈值
     */
    public int getNotFaceThreshold() {
        return notFaceThreshold;
    }

    /**
     * Stores the value unchecked. A zero or negative count is kept as given.
     */
    public void setNotFaceThreshold(int notFaceThreshold) {
        this.notFaceThreshold = notFaceThreshold;
    }

    public float getActiveThreshold() {
        return activeThreshold;
    }

    public void setActiveThreshold(float activeThreshold) {
        this.activeThreshold = activeThreshold;
    }

    public float getNotActiveThreshold() {
        return notActiveThreshold;
    }

    public void setNotActiveThreshold(float notActiveThreshold) {
        this.notActiveThreshold = notActiveThreshold;
    }

    public float getIntegrity() {
        return integrity;
    }

    public void setIntegrity(float integrity) {
        this.integrity = integrity;
    }

    public int getPhotoCompressQuality() {
        return photoCompressQuality;
    }

    /**
     * Stores the value as given, with no clamping to any range.
     */
    public void setPhotoCompressQuality(int photoCompressQuality) {
        this.photoCompressQuality = photoCompressQuality;
    }

    /**
     * Returns the held Bundle itself rather than a copy, so anything put into the result changes
     * this config's extra options directly.
     */
    public Bundle getConfigs() {
        return configs;
    }

    /**
     * Replaces the whole Bundle rather than merging into it. Passing null leaves getConfigs
     * returning null.
     */
    public void setConfigs(Bundle configs) {
        this.configs = configs;
    }

    @Override
    public String toString() {
        // Prints only the brightness, blur, timeout, angle, face size, eye, mouth and integrity
        // values. It leaves out debug, notFaceThreshold, the two active thresholds,
        // photoCompressQuality and configs.
        return "DetectConfig [minBrightness=" + minBrightness + ", maxBrightness=" + maxBrightness +
                ", motionBlur=" + motionBlur + ", gaussianBlur=" + gaussianBlur + ", timeout=" + timeout +
                ", yawAngle=" + yawAngle +
                ", pitchAngle=" + pitchAngle +
                ", minFaceSize=" + minFaceSize +
                ", eyeOpenThreshold=" + eyeOpenThreshold +
                ", mouthOpenThreshold=" + mouthOpenThreshold +
                ", integrity=" + integrity +
                "]";
    }
}
