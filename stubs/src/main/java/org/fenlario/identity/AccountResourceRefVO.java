// Stand-in of the cloud management server's resource ownership row: which account owns a resource, written when an OwnedByAccount row is persisted. Not the real server.
package org.fenlario.identity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table
public class AccountResourceRefVO {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private long id;
    @Column
    private String accountUuid;
    @Column
    private String ownerAccountUuid;
    @Column
    private String resourceUuid;
    /** The simple class name of the owned row, e.g. PolicyRouteRuleSetVO. */
    @Column
    private String resourceType;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    /** The row recording that accountUuid owns the resource resourceUuid of class resourceClass. */
    public static AccountResourceRefVO newOwn(String accountUuid, String resourceUuid, Class<?> resourceClass) {
        AccountResourceRefVO ref = new AccountResourceRefVO();
        ref.setAccountUuid(accountUuid);
        ref.setOwnerAccountUuid(accountUuid);
        ref.setResourceUuid(resourceUuid);
        ref.setResourceType(resourceClass.getSimpleName());
        return ref;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public void setOwnerAccountUuid(String ownerAccountUuid) {
        this.ownerAccountUuid = ownerAccountUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
