/*
 * Callback with no arguments whose single method reports a boolean.
 */
package com.dorsarix.smartdail.listener;

public interface DialCallback {
    public boolean callback();
}
