// Stand-in of the cloud management server's HA group network-service row: a service (type networkServiceName, uuid networkServiceUuid) attached to a whole HA group. Not the real server.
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
public class VpcHaGroupNetworkServiceRefVO {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private long id;
    @Column
    private String vpcHaRouterUuid;
    @Column
    private String networkServiceName;
    @Column
    private String networkServiceUuid;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    public void setVpcHaRouterUuid(String vpcHaRouterUuid) {
        this.vpcHaRouterUuid = vpcHaRouterUuid;
    }

    public String getNetworkServiceName() {
        return networkServiceName;
    }

    public void setNetworkServiceName(String networkServiceName) {
        this.networkServiceName = networkServiceName;
    }

    public String getNetworkServiceUuid() {
        return networkServiceUuid;
    }

    public void setNetworkServiceUuid(String networkServiceUuid) {
        this.networkServiceUuid = networkServiceUuid;
    }
}
