// Stands for the scan SDK's MaTBAntiFakeParSer result parser.
package com.taobao.ma.qr.parser;

public class MaTBAntiFakeParSer {
}
