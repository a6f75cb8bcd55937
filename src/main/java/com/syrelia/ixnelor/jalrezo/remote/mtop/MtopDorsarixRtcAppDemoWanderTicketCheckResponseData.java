/*
 * Response holder for the ticket check. The result sits in a nested Ticket object, which is also
 * marked as an mtop data object.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of rtc.app.demo.wander.ticket.check: code "OK" and data.valid "true" for a good redeem code.
 */
public class MtopDorsarixRtcAppDemoWanderTicketCheckResponseData implements IMTOPDataObject {

    private String code;
    private String message;
    private Ticket data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Ticket getData() {
        return data;
    }

    public void setData(Ticket data) {
        this.data = data;
    }
    public static class Ticket implements IMTOPDataObject {
        /**
         * valid is text, not a boolean, so a good code is recognised by comparing it with the
         * string true. data itself may be null, so check it first.
         */
        private String valid;

        public String getValid() {
            return valid;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }
    }
}
