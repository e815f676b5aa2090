// Stand-in of the cloud management server's IP range inventory: the read view of an IpRangeVO. Not the real server.
package org.fenlario.header.network.l3;

import java.sql.Timestamp;

public class IpRangeInventory {
    private String uuid;
    private String l3NetworkUuid;
    private String name;
    private String description;
    private String startIp;
    private String endIp;
    private String netmask;
    private String gateway;
    private String networkCidr;
    private Integer ipVersion;
    private Integer prefixLen;
    private String addressMode;
    private String ipRangeType;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public static IpRangeInventory valueOf(IpRangeVO vo) {
        IpRangeInventory inv = new IpRangeInventory();
        inv.uuid = vo.getUuid();
        inv.l3NetworkUuid = vo.getL3NetworkUuid();
        inv.name = vo.getName();
        inv.description = vo.getDescription();
        inv.startIp = vo.getStartIp();
        inv.endIp = vo.getEndIp();
        inv.netmask = vo.getNetmask();
        inv.gateway = vo.getGateway();
        inv.networkCidr = vo.getNetworkCidr();
        inv.ipVersion = vo.getIpVersion();
        inv.prefixLen = vo.getPrefixLen();
        inv.addressMode = vo.getAddressMode();
        inv.ipRangeType = vo.getIpRangeType() == null ? null : vo.getIpRangeType().toString();
        inv.createDate = vo.getCreateDate();
        inv.lastOpDate = vo.getLastOpDate();
        return inv;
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

    public String getIpRangeType() {
        return ipRangeType;
    }
}
