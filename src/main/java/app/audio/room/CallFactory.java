/*
 * Creates outbound calls to a phone-network number from the state held by a shared Business. A
 * PstnCallBuilder is an inner class tied to one factory and captures the display-number type and
 * the two numbers. buildPstnCall wraps them in a single Participant marked as PSTN and builds a
 * CallImpl from the business's engine, token manager, lock, signal sender and participant
 * provider. It then registers a weak reference to the call in the business's communications list
 * and returns it.
 */
package app.audio.room;

import com.dorsarix.rtc.Business;
import com.dorsarix.rtc.Call;
import com.dorsarix.rtc.Participant;
import com.dorsarix.rtc.struct.DVSShowNumberType;
import com.dorsarix.tools.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Call Factory
 */
public class CallFactory {
    public Business business;

    public CallFactory(Business business) {
        this.business = business;
    }

    public class PstnCallBuilder {
        public DVSShowNumberType showNumberType;
        public String calleeShowNumber;
        public String calleePhoneNumber;

        public PstnCallBuilder(DVSShowNumberType showNumberType,
                        String calleeShowNumber,
                        String calleePhoneNumber) {
            this.calleeShowNumber = calleeShowNumber;
            this.calleePhoneNumber = calleePhoneNumber;
            this.showNumberType = showNumberType;
        }

        public Call buildPstnCall() {
            // The factory's field is read at build time, so replacing it after the builder exists
            // changes which Business later builds use.
            Business business = CallFactory.this.business;

            Logger.i("DORSARIX_CallImpl", "buildPstnCall: customLineName=" + null
                    + "\uff0cshowNumberType=" + showNumberType
                    + ", calleeShowNumber=" + calleeShowNumber
                    + ", calleePhoneNumber=" + calleePhoneNumber);

            /*
             * 构造pstn的callee
             */
            List<Participant> participants = new ArrayList<>();

            Participant pstnCallee = new Participant();
            pstnCallee.isPstn = true;
            pstnCallee.showNumber = calleeShowNumber;
            pstnCallee.phoneNumber = calleePhoneNumber;
            pstnCallee.customLineName = null;
            pstnCallee.showNumberType = showNumberType;
            // A fresh random uuid is drawn on every build, so building twice from one builder
            // gives two distinct callees.
            pstnCallee.uuid = UUID.randomUUID().toString();

            participants.add(pstnCallee);

            // The single PSTN callee travels in the participant list argument, and no listener is
            // passed at construction.
            CallImpl call = new CallImpl(business.context, business.artcEngine, business.tokenManager,
                    business.communicationLock, null, business.signalSender,
                    business.participantProvider,
                    "voip2pstn", null, null,
                    null, participants, false, business.callTimeoutSec, false, null);

            // The call is held weakly, so this list alone does not keep it from being collected
            // once callers drop it.
            business.communications.add(new WeakReference<>(call));

            return call;
        }
    }
}
