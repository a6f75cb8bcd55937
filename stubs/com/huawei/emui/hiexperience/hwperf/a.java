// Stand-in for the Huawei hwperf SDK's (obfuscated) base class of its performance helpers.
package com.huawei.emui.hiexperience.hwperf;

public class a {
}
