// Stands for AliWeex's IPageInfoModuleAdapter type (nothing in the program calls it).
package com.alibaba.aliweex.adapter;

public interface IPageInfoModuleAdapter {
}
