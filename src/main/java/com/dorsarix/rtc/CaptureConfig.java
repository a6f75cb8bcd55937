/*
 * Lists video capture presets as width, height and frame rate, and maps each preset to an ARTC
 * video profile.
 */
package com.dorsarix.rtc;

import com.taobao.artc.api.AConstants;

public enum CaptureConfig {
        /**
         * Width is the shorter side in every preset, e.g. FPS20_720P is 720 wide and 1280 high at
         * 20 frames per second.
         */
        FPS10_180P(176, 320, 10),
        FPS12_270P(272, 480, 12),
        FPS15_360P(368, 640, 15),
        FPS20_360P(368, 640, 20),
        FPS25_360P(368, 640, 25),
        FPS20_720P(720, 1280, 20),
        FPS25_720P(720, 1280, 25);

        /**
         * Public and not final, so a change made through one reference is seen by every user of
         * that constant.
         */
        public int width;
        public int height;
        public int fps;

        CaptureConfig(int width, int height, int fps) {
                this.width = width;
                this.height = height;
                this.fps = fps;
        }

        /**
         * Each constant has its own case. The default, 360P at 20 FPS, is reached by no current
         * constant.
         */
        public AConstants.ArtcVideoProfile getArtcVideoProfile() {
                switch (this) {
                        case FPS10_180P:
                                return AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_180P_10FPS;
                        case FPS12_270P:
                                return AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_270P_12FPS;
                        case FPS15_360P:
                                return AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_360P_15FPS;
                        case FPS20_360P:
                                return AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_360P_20FPS;
                        case FPS25_360P:
                                return AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_360P_25FPS;
                        case FPS20_720P:
                                return AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_720P_20FPS;
                        case FPS25_720P:
                                return AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_720P_25FPS;
                        default:
                                return AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_360P_20FPS;
                }
        }
}
