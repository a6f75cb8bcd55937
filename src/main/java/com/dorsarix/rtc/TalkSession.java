/*
 * Marker subtype of Talk that declares no members of its own.
 */
package com.dorsarix.rtc;

public interface TalkSession extends Talk {
}
