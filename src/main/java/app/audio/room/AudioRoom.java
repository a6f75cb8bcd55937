/*
 * An audio-only talk session built on BaseCommunication. startTalk() stamps startTime and, while
 * the state is NEW, starts the request flow. Base callbacks then drive the lifecycle: channel
 * creation leads to startConnecting(), a join success leads to activate(), and reaching ACTIVE
 * logs the time since startTalk(). A local stop, this session's own user leaving the channel, or
 * the PREPARING state ends the room through destroyWithError() with a matching ErrorCode.
 */
package app.audio.room;

import android.text.TextUtils;

import com.dorsarix.rtc.BaseCommunication;
import com.dorsarix.rtc.ErrorCode;
import com.dorsarix.rtc.Participant;
import com.dorsarix.rtc.TalkListener;
import com.dorsarix.rtc.TalkSession;
import com.dorsarix.tools.Logger;

import java.util.List;

public class AudioRoom extends BaseCommunication implements TalkSession
{
    /**
     * Wall-clock milliseconds set by startTalk(). For example, a start at 1000 and ACTIVE at 3500
     * logs time=2500.
     */
    public long startTime;
    
    protected AudioRoom()
    {
        // All seven base-class arguments are passed as null.
        super(null, null, null, null, null, null, null);
    }
    
    @Override
    public boolean isVideoCall()
    {
        // Always reports audio only, never video.
        return false;
    }
    
    @Override
    public TalkListener getTalkListener()
    {
        // Callers always get null here rather than a listener.
        return null;
    }
    
    @Override
    public void startTalk()
    {
        Logger.i(getLogTag(), "start");
        startTime = System.currentTimeMillis();
        // startRequesting() runs only while the state is still NEW, so repeated start calls after that only
        // reset startTime.
        if (state == State.NEW)
        {
            startRequesting();
        }
    }
    
    @Override
    public void stopTalk()
    {
        // A local stop goes through the same destroyWithError() path as an error, with ERROR_LOCAL_STOP as the
        // reason.
        ErrorCode error = ErrorCode.ERROR_LOCAL_STOP;
        destroyWithError(error.code, error.desc);
    }
    
    @Override
    public void onJoinChannelSuccess()
    {
        super.onJoinChannelSuccess();
        // This join callback is what moves the session to active.
        activate();
    }
    
    @Override
    public void onUserJoinedChannel(Participant user)
    {
        super.onUserJoinedChannel(user);
    }
    
    @Override
    public void onUserLeftChannel(String user)
    {
        super.onUserLeftChannel(user);
        // A null or empty id returns early, after the base class has already handled the event.
        if (TextUtils.isEmpty(user))
        {
            return;
        }
        // Losing this session's own uuid from the channel ends the room as kicked; any other user
        // is only logged, and only if a participant is found.
        if (uuid.equals(user))
        {
            ErrorCode error = ErrorCode.ERROR_ROOM_KICKED;
            destroyWithError(error.code, error.desc);
        }
        else
        {
            Participant p = ParticipantConverter.findParticipant(null, user);
            if (p != null)
            {
                Logger.i(getLogTag(),
                    "onUserLeftChannel: channelId=" + channelId + ", uuid=" + p.uuid + ", rtcId=" + p.rtcId + ", customId=" + p.customId);
            }
        }
    }
    
    @Override
    public void onCreateChannelSuccess(String channelId)
    {
        super.onCreateChannelSuccess(channelId);
        // Creating the channel leads straight to connecting; activation waits for
        // onJoinChannelSuccess().
        startConnecting();
    }
    
    @Override
    public void onCallTimeout()
    {
        super.onCallTimeout();
    }
    
    @Override
    public void onUserMutedLocal(String user, int type, boolean muted)
    {
        super.onUserMutedLocal(user, type, muted);
    }
    
    @Override
    public void onUserMuteChanged(String user, int type, boolean muted)
    {
        super.onUserMuteChanged(user, type, muted);
        Participant p = ParticipantConverter.findParticipant(null, user);
        // Nothing is updated for an unknown user.
        if (p == null)
        {
            return;
        }
        // Only type 0 changes the participant, storing muted; other types are
        // ignored.
        switch (type)
        {
            case 0:
                // The local-mute callback only forwards to the base class and never touches this
                // flag.
                p.isServerMuted = muted;
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onUserAnswered(int error, String user, String rtcId)
    {
        super.onUserAnswered(error, user, rtcId);
    }
    
    @Override
    public void onStateChanged(State state)
    {
        // The base class is not called here; each state is handled only by this switch.
        switch (state)
        {
            case PREPARING:
            {
                if (!TextUtils.isEmpty(null))
                {
                    getLocalParticipant();
                    throw null;
                }
                ErrorCode error = ErrorCode.ERROR_ROOM_ID_EMPTY;
                // PREPARING ends the room with ERROR_ROOM_ID_EMPTY.
                destroyWithError(error.code, error.desc);
                return;
            }
            case CONNECTING:
            {
                break;
            }
            case ACTIVE:
            {
                // Uses the same tag that getLogTag() returns.
                Logger.i("DORSARIX_AudioRoomImpl", "active: time=" + (System.currentTimeMillis() - startTime));
                break;
            }
            case DESTROY:
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onParticipantsUpdated(List<Participant> list)
    {
        super.onParticipantsUpdated(list);
    }
    
    @Override
    public String getLogTag()
    {
        return "DORSARIX_AudioRoomImpl";
    }
}
