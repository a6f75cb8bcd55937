/*
 * Dispatches Handler messages by casting msg.obj to a MessageObj and passing its fields to the
 * callback on that session's intenalcb that msg.what selects. Returns true for each listed code,
 * including 4103, which is consumed with no call. Returns false for a null obj or an unknown code,
 * so the Handler falls back to its own handleMessage.
 */
package org.android.spdy;

import android.os.Handler;
import android.os.Message;


final class MessageCallback implements Handler.Callback{

    @Override
    public boolean handleMessage(Message msg) {
	// Without a payload there is no session to route to, so the message is reported as unhandled.
	if( msg.obj != null) {
            MessageObj	msgobj  = (MessageObj)msg.obj;
		switch( msg.what) {
		case 4098:
		    msgobj.session.intenalcb.
			spdyDataRecvCallback(msgobj.session,
					     msgobj.fin,
					     msgobj.streamId, 
					     msgobj.length,
					     msgobj.streamdata
					     );
		    break;
		case 4099:
		    msgobj.session.intenalcb.
			spdyDataSendCallback(msgobj.session,
					     msgobj.fin,
					     msgobj.streamId, 
					     msgobj.length,
					     msgobj.streamdata
					     );
		    break;
		case 4100:
		    msgobj.session.intenalcb.
			spdyStreamCloseCallback(msgobj.session,
						msgobj.streamId,
						msgobj.statusCode,
						msgobj.streamdata,
						(SuperviseData )msgobj.superviseData);
		    break;
		case 4101:
		    msgobj.session.intenalcb.
			spdyPingRecvCallback(msgobj.session,
					     msgobj.uniqueId,
					     msgobj.userData,
					     msgobj.extraData);
		    break;
		case 4102:
		    msgobj.session.intenalcb.
			spdyRequestRecvCallback(msgobj.session,
						msgobj.streamId,
						msgobj.streamdata
						);
		    
		    break;
		case 4103:
		    break;
		case 4104:
		    msgobj.session.intenalcb.
			spdyOnStreamResponse(msgobj.session,
					     msgobj.streamId, 
					     msgobj.head,
					     msgobj.streamdata
					     );
		    break;
		// 4097 is the only code that passes the byte array data, together with its length.
		case 4097:
		    msgobj.session.intenalcb.
			spdyDataChunkRecvCB(msgobj.session, 
					    msgobj.fin,
					    msgobj.streamId, 
					    msgobj.data,
					    msgobj.length,
					    msgobj.streamdata
					    );
		    break;
		// superviseData is cast to SuperviseConnectInfo here but to SuperviseData for 4100, so the
		// sender must store the matching type for each code or the cast throws ClassCastException.
		case 4096:
		    msgobj.session.intenalcb.
			spdySessionConnectCB(msgobj.session, 
					     (SuperviseConnectInfo) msgobj.superviseData);
		    break;
		case 4105:
			// The length field is passed as the second argument here.
			msgobj.session.intenalcb.
            spdySessionFailedError(msgobj.session, msgobj.length, msgobj.userData);
			break;
		default:
		    return false;
		}
		return true;
        }
	return false;
    }
}
