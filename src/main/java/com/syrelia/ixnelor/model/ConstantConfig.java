/*
 * Groups share settings, banner and scene menu lists, and slot aliases into one configuration
 * object.
 */
package com.syrelia.ixnelor.model;

import java.io.Serializable;
import java.util.List;

public class ConstantConfig implements Serializable {

    public ShareConfig shareConfig;
    public List<MenuConfig> bannerConfig;
    public List<MenuConfig> scenesConfig;
    public List<SlotAlias> slotAlias;

    /**
     * Static and Serializable, so it can be created or serialized without an outer ConstantConfig
     * instance.
     */
    public static class ShareConfig implements Serializable {

        public String title;
        public String text;
        public String logo;
        public String url;
    }

    /**
     * 菜单项配置（Banner 或场景）
     */
    public static class MenuConfig implements Serializable {

        public String title;
        public String pic;
        public String click;
    }
}
