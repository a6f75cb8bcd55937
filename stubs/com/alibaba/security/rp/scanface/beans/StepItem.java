// Stands for the RP SDK's verification step (a bean parsed from rp.start's steps).
package com.alibaba.security.rp.scanface.beans;

public class StepItem {
    public StepType stepType;
    public String jsonAssist;
}
