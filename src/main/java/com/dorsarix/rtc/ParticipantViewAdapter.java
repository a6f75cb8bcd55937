/*
 * Returns the Android view that shows one participant of a video talk, given convertView.
 */
package com.dorsarix.rtc;

import android.view.View;

public interface ParticipantViewAdapter {

    abstract View getView(View convertView, Participant member, VideoTalk call);
}
