package com.taobao.android.hresource.model;

import androidx.annotation.Keep;

/**
 * 系统的资源状态，目前用以描述资源信息
 */
@Keep
public class SystemStatus {

    /**
     * 当前cpu负荷状态
     */
    public int cpuLevel;
}
