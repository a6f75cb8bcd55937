// Stands for AliWeex's config adapter: a value of a config group.
package com.alibaba.aliweex;

public interface IConfigAdapter {
    String getConfig(String group, String key, String defaultValue);
}
