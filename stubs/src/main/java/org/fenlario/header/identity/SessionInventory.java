// Stand-in of the cloud management server's SessionInventory: who sent an API message. Not the real server.
package org.fenlario.header.identity;

public class SessionInventory {
    private String uuid;
    private String accountUuid;
    private String userUuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
