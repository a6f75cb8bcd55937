// Stands for the RP SDK's liveness step parameters (JsonHelper hands out a default one).
package com.alibaba.security.rp.scanface.beans;

public class StepParams {
}
