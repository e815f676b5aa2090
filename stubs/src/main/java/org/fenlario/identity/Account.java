// Stand-in of the cloud management server's account helper: who owns a resource, read from AccountResourceRefVO. Not the real server.
package org.fenlario.identity;

import java.util.List;

import org.fenlario.core.db.Q;

public class Account {
    /** The owner account of the resource, or null when none was recorded. */
    public static String getAccountUuidOfResource(String resourceUuid) {
        List<String> owners = Q.New(AccountResourceRefVO.class)
                .select(AccountResourceRefVO_.accountUuid)
                .eq(AccountResourceRefVO_.resourceUuid, resourceUuid)
                .listValues();
        return owners.isEmpty() ? null : owners.get(0);
    }
}
