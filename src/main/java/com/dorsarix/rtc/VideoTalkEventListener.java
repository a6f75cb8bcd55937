/*
 * Combines video talk callbacks and participant callbacks into one listener type.
 */
package com.dorsarix.rtc;

public interface VideoTalkEventListener extends VideoTalkListener, ParticipantListener {
}
