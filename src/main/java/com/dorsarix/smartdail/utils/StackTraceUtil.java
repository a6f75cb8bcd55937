package com.dorsarix.smartdail.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The full stack trace of a throwable as text.
 */
public class StackTraceUtil {

    public static String getExceptionString(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
