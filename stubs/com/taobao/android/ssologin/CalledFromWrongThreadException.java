// Stands for the SSO SDK's error for calls made on the main thread.
package com.taobao.android.ssologin;

public class CalledFromWrongThreadException extends RuntimeException {
}
