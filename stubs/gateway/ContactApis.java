// Local MTOP gateway: what a slot's blacklist does on the server. An SMS to the secret number from a
// listed number is not delivered, and the entry "106" keeps back every SMS from a 106 number.
package gateway;

final class ContactApis {

    private ContactApis() {
    }

    /** Whether the slot's blacklist keeps back an SMS from this number. */
    static boolean blocked(GatewayState.Slot slot, Object callingNo) {
        String number = String.valueOf(callingNo);
        return slot.blacklist.contains(number) || slot.blacklist.contains("106") && number.startsWith("106");
    }
}
