// Stand-in of the cloud management server's router nic roles: the role bits kept in a nic's metaData and the checks on them. Not the real server.
package org.fenlario.network.service.virtualrouter;

import org.fenlario.header.vm.VmNicInventory;

/**
 * metaData holds the role bits as a decimal number ("3" = management + public) or as role names
 * joined by ',' or '|' ("management|public").
 */
public class VirtualRouterNicMetaData {
    public static final int MANAGEMENT_NIC_MASK = 1;
    public static final int PUBLIC_NIC_MASK = 2;
    public static final int ADDITIONAL_PUBLIC_NIC_MASK = 4;
    public static final int GUEST_NIC_MASK = 8;

    public static int toMask(String metaData) {
        if (metaData == null || metaData.trim().isEmpty()) {
            return 0;
        }
        String s = metaData.trim();
        if (s.matches("\\d+")) {
            return Integer.parseInt(s);
        }
        int mask = 0;
        for (String role : s.split("[,|]")) {
            switch (role.trim().toLowerCase()) {
                case "management": mask |= MANAGEMENT_NIC_MASK; break;
                case "public": mask |= PUBLIC_NIC_MASK; break;
                case "additionalpublic": mask |= ADDITIONAL_PUBLIC_NIC_MASK; break;
                case "guest": mask |= GUEST_NIC_MASK; break;
                default: throw new IllegalArgumentException(String.format("unknown nic role[%s] in metaData[%s]", role, metaData));
            }
        }
        return mask;
    }

    public static boolean isManagementNicOnly(VmNicInventory nic) {
        return toMask(nic.getMetaData()) == MANAGEMENT_NIC_MASK;
    }

    public static boolean isPublicNic(VmNicInventory nic) {
        return (toMask(nic.getMetaData()) & PUBLIC_NIC_MASK) != 0;
    }

    public static boolean isAddinitionalPublicNic(VmNicInventory nic) {
        return (toMask(nic.getMetaData()) & ADDITIONAL_PUBLIC_NIC_MASK) != 0;
    }

    public static boolean isGuestNic(VmNicInventory nic) {
        return (toMask(nic.getMetaData()) & GUEST_NIC_MASK) != 0;
    }
}
