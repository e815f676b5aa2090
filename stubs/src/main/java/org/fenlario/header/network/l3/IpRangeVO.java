// Stand-in of the cloud management server's IP range row of an L3 network; the network CIDR is worked out from the range when not given. Not the real server.
package org.fenlario.header.network.l3;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.PrePersist;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;
import org.fenlario.utils.network.IPv6Constants;
import org.fenlario.utils.network.IPv6NetworkUtils;
import org.fenlario.utils.network.NetworkUtils;

@Entity
@Table
public class IpRangeVO extends ResourceVO {
    @Column
    private String l3NetworkUuid;
    @Column
    private String name;
    @Column
    private String description;
    @Column
    private String startIp;
    @Column
    private String endIp;
    @Column
    private String netmask;
    @Column
    private String gateway;
    @Column
    private String networkCidr;
    @Column
    private Integer ipVersion;
    @Column
    private Integer prefixLen;
    @Column
    private String addressMode;
    @Column
    @Enumerated(EnumType.STRING)
    private IpRangeType ipRangeType = IpRangeType.Normal;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    /** Fills ipVersion, prefixLen/netmask and networkCidr from the addresses when they are left out. */
    @PrePersist
    private void prePersist() {
        if (ipVersion == null) {
            ipVersion = NetworkUtils.isIpv4Address(startIp) ? IPv6Constants.IPv4 : IPv6Constants.IPv6;
        }
        if (ipRangeType == null) {
            ipRangeType = IpRangeType.Normal;
        }
        if (ipVersion == IPv6Constants.IPv4) {
            if (prefixLen == null && netmask != null) {
                prefixLen = NetworkUtils.getPrefixLengthFromNetmask(netmask);
            }
            if (networkCidr == null && netmask != null) {
                networkCidr = NetworkUtils.getCidrFromIpMask(startIp, netmask);
            }
        } else if (networkCidr == null && prefixLen != null) {
            networkCidr = IPv6NetworkUtils.getNetworkCidrOfIpRange(startIp, prefixLen);
        }
    }

    public String getL3NetworkUuid() {
        return l3NetworkUuid;
    }

    public void setL3NetworkUuid(String l3NetworkUuid) {
        this.l3NetworkUuid = l3NetworkUuid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getStartIp() {
        return startIp;
    }

    public String getEndIp() {
        return endIp;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public String getNetworkCidr() {
        return networkCidr;
    }

    public Integer getIpVersion() {
        return ipVersion;
    }

    public Integer getPrefixLen() {
        return prefixLen;
    }

    public String getAddressMode() {
        return addressMode;
    }

    public IpRangeType getIpRangeType() {
        return ipRangeType;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }
}
