// Stand-in of the cloud management server's account row. Not the real server.
package org.fenlario.identity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;

@Entity
@Table
public class AccountVO extends ResourceVO {
    @Column
    private String name;
    /** SystemAdmin or Normal. */
    @Column
    private String type = "Normal";
    @Column
    private String description;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    public String getType() {
        return type;
    }
}
