// Stands for the MTOP WindVane plugin registration (pages' MTOP calls; none served here).
package com.taobao.mtop;

public class MtopWVPluginRegister {
    public static void register() {
    }
}
