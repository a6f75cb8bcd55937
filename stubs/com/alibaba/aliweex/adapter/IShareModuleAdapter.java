// Stands for AliWeex's IShareModuleAdapter type (nothing in the program calls it).
package com.alibaba.aliweex.adapter;

public interface IShareModuleAdapter {
}
