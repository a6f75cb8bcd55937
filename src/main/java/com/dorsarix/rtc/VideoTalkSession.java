/*
 * Joins VideoTalk and TalkSession into a single type without adding members.
 */
package com.dorsarix.rtc;

public interface VideoTalkSession extends VideoTalk, TalkSession {
}
