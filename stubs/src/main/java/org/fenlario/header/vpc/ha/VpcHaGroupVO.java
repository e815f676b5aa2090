// Stand-in of the cloud management server's VPC HA group row. Members are VpcHaGroupApplianceVmRefVO rows; the master is the member whose haStatus is Master. Not the real server.
package org.fenlario.header.vpc.ha;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;

@Entity
@Table
public class VpcHaGroupVO extends ResourceVO {
    @Column
    private String name;
    @Column
    private String description;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;
}
