// Stand-in of the cloud management server's L3 network row: the table every L3 network lives in (API resourceType checks use it). Not the real server.
package org.fenlario.header.network.l3;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.fenlario.header.identity.OwnedByAccount;
import org.fenlario.header.vo.ResourceVO;

@Entity
@Table(name = "L3NetworkEO")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "dtype")
public class L3NetworkEO extends ResourceVO implements OwnedByAccount {
    @Column
    private String name;
    @Column
    private String description;
    @Column
    private String type = "L3BasicNetwork";
    /** Public, Private or System. */
    @Column
    private String category = "Private";
    @Column
    private Integer ipVersion = 4;
    @Column
    private boolean system;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;
    @Transient
    private String accountUuid;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public Integer getIpVersion() {
        return ipVersion;
    }

    public boolean isSystem() {
        return system;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }

    @Override
    public String getAccountUuid() {
        return accountUuid;
    }

    @Override
    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }
}
