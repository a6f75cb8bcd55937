// Stands for AliWeex's IUserModuleAdapter type (nothing in the program calls it).
package com.alibaba.aliweex.adapter;

public interface IUserModuleAdapter {
}
