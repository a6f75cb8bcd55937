// Stands for the RP SDK's audit result callback: the verification's audit status code.
package com.alibaba.security.rp.scanface;

public interface AuditResultCallback {
    void onAuditStatus(int auditStatus);
}
