package com.taobao.ma.common.result;

/**
 * Stand-in for the MA SDK's decoding result: the kind of code and its text.
 */
public class MaResult {

    private final MaType type;
    private final String text;

    public MaResult(MaType type, String text) {
        this.type = type;
        this.text = text;
    }

    public MaType getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
