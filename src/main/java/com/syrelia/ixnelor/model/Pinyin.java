/*
 * Stores a Chinese string with its pinyin, keyboard forms and int array indexes; toString renders
 * the public fields as JSON through fastjson.
 */
package com.syrelia.ixnelor.model;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class Pinyin {
    public String chinese;
    public List<String> pinyin;
    public List<String> pinyinOnKeyboard;
    public List<int[]> pinyinIndex;

    @Override
    public String toString() {
        return JSON.toJSONString(this);

    }
}
