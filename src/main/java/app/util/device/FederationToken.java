/*
 * Holds tempAk, tempSk and securityToken strings plus an expiration defaulting to Long.MAX_VALUE;
 * toString prints all four fields.
 */
package app.util.device;

public class FederationToken {
    public String tempAk;
    public String tempSk;
    public String securityToken;
    public long expiration = Long.MAX_VALUE;

    @Override
    public String toString() {
        return "FederationToken [tempAk=" + tempAk
                + ", tempSk=" + tempSk + ", securityToken="
                + securityToken + ", expiration=" + expiration + "]";
    }
}
