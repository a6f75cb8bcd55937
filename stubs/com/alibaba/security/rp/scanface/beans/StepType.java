// Stands for the RP SDK's step type ({"name": "BIOMETRIC_CHECK", ...}).
package com.alibaba.security.rp.scanface.beans;

public class StepType {
    public String name;
}
