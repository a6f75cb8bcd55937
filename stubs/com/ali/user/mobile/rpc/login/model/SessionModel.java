// Stands for the login SDK's session of a logged-in account, as its account lists keep it: here the
// account's nick and head picture link.
package com.ali.user.mobile.rpc.login.model;

public class SessionModel {
    public String nick;
    public String headPicLink;
}
