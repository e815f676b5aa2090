// Stand-in of the cloud management server's VM nic inventory: the read view of a VmNicVO. Not the real server.
package org.fenlario.header.vm;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.fenlario.utils.network.NetworkUtils;

public class VmNicInventory {
    private String uuid;
    private String vmInstanceUuid;
    private String l3NetworkUuid;
    private String ip;
    private String mac;
    private String netmask;
    private String gateway;
    private int deviceId;
    private String metaData;
    private String internalName;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public static VmNicInventory valueOf(VmNicVO vo) {
        VmNicInventory inv = new VmNicInventory();
        inv.uuid = vo.getUuid();
        inv.vmInstanceUuid = vo.getVmInstanceUuid();
        inv.l3NetworkUuid = vo.getL3NetworkUuid();
        inv.ip = vo.getIp();
        inv.mac = vo.getMac();
        inv.netmask = vo.getNetmask();
        inv.gateway = vo.getGateway();
        inv.deviceId = vo.getDeviceId();
        inv.metaData = vo.getMetaData();
        inv.internalName = vo.getInternalName();
        inv.createDate = vo.getCreateDate();
        inv.lastOpDate = vo.getLastOpDate();
        return inv;
    }

    /** In device id order. */
    public static List<VmNicInventory> valueOf(Collection<VmNicVO> vos) {
        List<VmNicInventory> invs = new ArrayList<>();
        for (VmNicVO vo : vos) {
            invs.add(valueOf(vo));
        }
        invs.sort(Comparator.comparingInt(VmNicInventory::getDeviceId));
        return invs;
    }

    /** True when the nic has no IPv4 address. */
    public boolean isIpv6OnlyNic() {
        return !NetworkUtils.isIpv4Address(ip);
    }

    public String getUuid() {
        return uuid;
    }

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }

    public String getL3NetworkUuid() {
        return l3NetworkUuid;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getMetaData() {
        return metaData;
    }
}
