// Stands for the TBS statistics SDK's control types (kinds of clicked controls).
package com.taobao.statistic;

public enum CT {
    Button, Check, ListItem
}
