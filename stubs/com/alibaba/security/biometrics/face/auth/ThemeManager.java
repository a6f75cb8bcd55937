// Stands for the liveness SDK's theme manager: the colour scheme of the liveness UI's texts.
package com.alibaba.security.biometrics.face.auth;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {
    public static final String DEFAULT_SCHEME = "default";
    public static final String STYLE_MAIN_PROMPT = "mainPrompt";
    public static final String STYLE_IMMEDIATE_GUIDANCE = "immediateGuidance";

    private static final ThemeManager INSTANCE = new ThemeManager();
    private String scheme = DEFAULT_SCHEME;
    private int level;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    /** The schemes a theme name stands for: "orange" has its own, any other name the default. */
    public List<String> getSchemes(String theme) {
        List<String> schemes = new ArrayList<String>();
        if (theme != null) {
            schemes.add("orange".equals(theme) ? "orange" : DEFAULT_SCHEME);
        }
        return schemes;
    }

    public void prepare(String scheme, int level) {
        this.scheme = scheme;
        this.level = level;
    }

    public void applyTextStyle(TextView view, String style) {
        if (view == null) {
            return;
        }
        boolean orange = "orange".equals(scheme);
        if (STYLE_MAIN_PROMPT.equals(style)) {
            view.setTextColor(orange ? Color.rgb(255, 102, 0) : Color.rgb(51, 51, 51));
        } else {
            view.setTextColor(orange ? Color.rgb(255, 140, 64) : Color.rgb(0, 128, 255));
        }
    }
}
