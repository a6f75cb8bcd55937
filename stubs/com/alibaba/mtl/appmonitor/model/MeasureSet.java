package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app-monitor SDK's set of measure names.
 */
public class MeasureSet {

    private final List<String> measures = new ArrayList<String>();

    public MeasureSet addMeasure(String name) {
        measures.add(name);
        return this;
    }
}
