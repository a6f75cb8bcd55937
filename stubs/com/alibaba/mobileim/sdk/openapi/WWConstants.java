// Stand-in for the WangWang open API's constants holder (the project's classes name none of them).
package com.alibaba.mobileim.sdk.openapi;

public interface WWConstants {
}
