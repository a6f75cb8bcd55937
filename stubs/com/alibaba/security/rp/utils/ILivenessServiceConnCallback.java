// Stands for the RP SDK's callback of the liveness service connection.
package com.alibaba.security.rp.utils;

public interface ILivenessServiceConnCallback {
    void onConnection();

    void onDisConnection();
}
