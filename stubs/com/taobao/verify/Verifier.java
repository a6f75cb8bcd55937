package com.taobao.verify;

/**
 * Stand-in for the class-verify marker that the obfuscator referenced; it does nothing.
 */
public class Verifier {
}
