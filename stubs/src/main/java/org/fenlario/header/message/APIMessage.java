// Stand-in of the cloud management server's APIMessage: a message from the API, carrying the caller's session. Not the real server.
package org.fenlario.header.message;

import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.rest.APINoSee;

public abstract class APIMessage extends NeedReplyMessage {
    @APINoSee
    private SessionInventory session;

    public SessionInventory getSession() {
        return session;
    }

    public void setSession(SessionInventory session) {
        this.session = session;
    }
}
