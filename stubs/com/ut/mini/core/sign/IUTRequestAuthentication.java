// Stands for the UT analytics SDK's request signer.
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
    String getAppkey();
}
