package app.audio.room;

import android.text.TextUtils;

import com.dorsarix.rtc.BaseCommunication;
import com.dorsarix.rtc.ErrorCode;
import com.dorsarix.rtc.Participant;
import com.dorsarix.rtc.TalkListener;
import com.dorsarix.rtc.c_2;
import com.dorsarix.tools.Logger;

import java.util.List;

public class AudioRoom extends BaseCommunication implements c_2
{
    public long startTime;
    
    protected AudioRoom()
    {
        super(null, null, null, null, null, null, null);
    }
    
    @Override
    public boolean B()
    {
        return false;
    }
    
    @Override
    public TalkListener C()
    {
        return null;
    }
    
    @Override
    public void E()
    {
        Logger.i(n(), "start");
        // Recorded on every start call, so the ACTIVE log reports milliseconds since the most
        // recent start.
        startTime = System.currentTimeMillis();
        // L() runs only while the state is still NEW, so repeated start calls after that only
        // reset startTime.
        if (e_3 == State.NEW)
        {
            L();
        }
    }
    
    @Override
    public void F()
    {
        // A local stop goes through the same o() path as an error, with ERROR_LOCAL_STOP as the
        // reason.
        ErrorCode error = ErrorCode.ERROR_LOCAL_STOP;
        o(error.code, error.desc);
    }
    
    @Override
    public void G()
    {
        super.G();
        a();
    }
    
    @Override
    public void r(Participant user)
    {
        super.r(user);
        throw null;
    }
    
    @Override
    public void z(String user)
    {
        super.z(user);
        // The base class handles the event first; a null or empty user id is then ignored.
        if (TextUtils.isEmpty(user))
        {
            return;
        }
        // If the leaving user equals a_5, the room ends with ERROR_ROOM_KICKED.
        if (a_5.equals(user))
        {
            ErrorCode error = ErrorCode.ERROR_ROOM_KICKED;
            o(error.code, error.desc);
        }
        else
        {
            Participant p = ParticipantConverter.findParticipant(null, user);
            if (p != null)
            {
                Logger.i(n(),
                    "onUserLeftChannel: channelId=" + k + ", uuid=" + p.uuid + ", rtcId=" + p.rtcId + ", customId=" + p.customId);
                throw null;
            }
        }
    }
    
    @Override
    public void s(String channelId)
    {
        super.s(channelId);
        M();
    }
    
    @Override
    public void H()
    {
        super.H();
    }
    
    @Override
    public void A(String user, int type, boolean muted)
    {
        super.A(user, type, muted);
    }
    
    @Override
    public void t(String user, int type, boolean muted)
    {
        super.t(user, type, muted);
        Participant p = ParticipantConverter.findParticipant(null, user);
        if (p == null)
        {
            return;
        }
        // Only type 0 changes the participant, storing the negation of muted; other types are
        // ignored.
        switch (type)
        {
            case 0:
                p.isServerMuted = !muted;
                break;
            default:
                break;
        }
    }
    
    @Override
    public void p(int error, String user, String rtcId)
    {
        super.p(error, user, rtcId);
    }
    
    @Override
    public void q(State state)
    {
        switch (state)
        {
            case PREPARING:
            {
                if (!TextUtils.isEmpty(null))
                {
                    K();
                    throw null;
                }
                ErrorCode error = ErrorCode.ERROR_ROOM_ID_EMPTY;
                o(error.code, error.desc);
                return;
            }
            case CONNECTING:
            {
                break;
            }
            case ACTIVE:
            {
                // Uses the same tag that n() returns.
                Logger.i("DORSARIX_AudioRoomImpl", "active: time=" + (System.currentTimeMillis() - startTime));
                break;
            }
            case DESTROY:
                throw null;
            default:
                break;
        }
    }
    
    @Override
    public void v(List<Participant> list)
    {
        throw null;
    }
    
    @Override
    public String n()
    {
        return "DORSARIX_AudioRoomImpl";
    }
}
