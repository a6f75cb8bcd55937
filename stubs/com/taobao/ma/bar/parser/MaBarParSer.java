// Stands for the scan SDK's MaBarParSer result parser.
package com.taobao.ma.bar.parser;

public class MaBarParSer {
}
