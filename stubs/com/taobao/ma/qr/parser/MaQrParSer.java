// Stands for the scan SDK's MaQrParSer result parser.
package com.taobao.ma.qr.parser;

public class MaQrParSer {
}
