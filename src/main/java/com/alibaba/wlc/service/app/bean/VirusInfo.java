package com.alibaba.wlc.service.app.bean;

import java.io.Serializable;

/**
 * 木马详细信息 of a ScanResult. Nothing in the tree reads its fields (the SDK parses the cloud's
 * virusInfo itself, in ScanResultParser).
 */
public class VirusInfo implements Serializable {
}
