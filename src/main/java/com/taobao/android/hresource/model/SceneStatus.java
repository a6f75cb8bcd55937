/*
 * Immutable snapshot of a scene's fps, on/off flag and load level. It can only be created through
 * the nested Builder, because the constructor is private. pkg and sceneId come from the
 * SceneContextBuilder base, while the Builder holds the other three values, which default to 0
 * when not set.
 */
package com.taobao.android.hresource.model;

import android.content.Context;

/**
 * 场景信息，目前用来描述上报哪个场景的Fps
 */
public class SceneStatus {
    public final String pkg;
    public final int sceneId;
    public final int fps;
    public final int apply;
    public final int loadLevel;

    private SceneStatus(String pkg, int sceneId, int fps, int apply, int loadLevel) {
        this.pkg = pkg;
        this.sceneId = sceneId;
        this.fps = fps;
        this.apply = apply;
        this.loadLevel = loadLevel;
    }

    /**
     * builder for SceneStatus
     */
    public static class Builder extends SceneContextBuilder<SceneStatus> {

        private int loadLevel;
        private int fps;
        private int apply;

        public Builder(Context context) {
            super(context);
        }

        public static Builder from(Context context){
            return new Builder(context);
        }

        /**
         * 设置开启或者关闭状态，true为开启，false为关闭
         * @param result 开启或者关闭
         * @return SceneStatus builder
         */
        public Builder apply(boolean result){
            // Encodes the flag as an int: true becomes 1 and false becomes 0.
            this.apply = result ? 1 : 0;
            return this;
        }

        /**
         * 设置fps
         * @param fps 实时上报的fps
         * @return SceneStatus builder
         */
        public Builder fps(int fps) {
            this.fps = fps;
            return this;
        }

        /**
         * 设置负载等级
         * @param cpuLevel 负载等级
         * @return SceneStatus builder
         */
        public Builder loadLevel(int cpuLevel) {
            this.loadLevel = cpuLevel;
            return this;
        }

        @Override
        public SceneStatus build() {
            // Each call creates a new instance from the builder's current values, so one builder
            // can produce several snapshots.
            return new SceneStatus(pkg, sceneId, fps, apply, loadLevel);
        }

    }
}
