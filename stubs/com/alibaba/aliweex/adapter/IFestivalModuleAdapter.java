// Stands for AliWeex's IFestivalModuleAdapter type (nothing in the program calls it).
package com.alibaba.aliweex.adapter;

public interface IFestivalModuleAdapter {
}
