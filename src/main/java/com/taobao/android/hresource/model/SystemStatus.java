package com.taobao.android.hresource.model;

import b.b.a_2;

/**
 * 系统的资源状态，目前用以描述资源信息
 */
@a_2
public class SystemStatus {

    /**
     * 当前cpu负荷状态
     */
    public int cpuLevel;
}
