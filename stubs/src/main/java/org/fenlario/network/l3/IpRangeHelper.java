// Stand-in of the cloud management server's IP range helper: picks an L3 network's Normal ranges of one IP version. Not the real server.
package org.fenlario.network.l3;

import java.util.List;
import java.util.stream.Collectors;

import org.fenlario.header.network.l3.IpRangeInventory;
import org.fenlario.header.network.l3.IpRangeType;
import org.fenlario.header.network.l3.L3NetworkInventory;

public class IpRangeHelper {
    /** The L3's ranges of type Normal with the given ipVersion (IPv6Constants.IPv4 / IPv6), in the L3 inventory's order. */
    public static List<IpRangeInventory> getNormalIpRanges(L3NetworkInventory l3Inv, int ipVersion) {
        return l3Inv.getIpRanges().stream()
                .filter(r -> r.getIpVersion() != null && r.getIpVersion() == ipVersion)
                .filter(r -> r.getIpRangeType() == null || IpRangeType.Normal.toString().equals(r.getIpRangeType()))
                .collect(Collectors.toList());
    }
}
