package com.alibaba.wlc.service.app.bean;

import java.io.Serializable;

/**
 * 插件详细信息 of a ScanResult. Nothing in the tree reads its fields.
 */
public class PluginInfo implements Serializable {
}
