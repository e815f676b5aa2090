// Stand-in of the cloud management server's HA group membership row: one router (applianceVmUuid) in one group (vpcHaRouterUuid). Not the real server.
package org.fenlario.header.vpc.ha;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table
public class VpcHaGroupApplianceVmRefVO {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private long id;
    @Column
    private String vpcHaRouterUuid;
    @Column
    private String applianceVmUuid;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    public void setVpcHaRouterUuid(String vpcHaRouterUuid) {
        this.vpcHaRouterUuid = vpcHaRouterUuid;
    }

    public void setApplianceVmUuid(String applianceVmUuid) {
        this.applianceVmUuid = applianceVmUuid;
    }
}
