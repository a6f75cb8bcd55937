// Stands for the liveness SDK's liveness activity started outside the caller's task affinity.
package com.alibaba.security.biometrics.face.auth;

public class FaceLivenessActivity2 extends FaceLivenessActivity {
}
