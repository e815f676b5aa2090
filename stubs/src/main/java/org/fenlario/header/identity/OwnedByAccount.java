// Stand-in of the cloud management server's OwnedByAccount: a row whose owner account is recorded when it is persisted. Not the real server.
package org.fenlario.header.identity;

public interface OwnedByAccount {
    String getAccountUuid();

    void setAccountUuid(String accountUuid);
}
