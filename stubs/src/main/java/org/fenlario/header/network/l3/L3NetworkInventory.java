// Stand-in of the cloud management server's L3 network inventory: the read view of an L3NetworkVO with its IP ranges. Not the real server.
package org.fenlario.header.network.l3;

import java.sql.Timestamp;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class L3NetworkInventory {
    private String uuid;
    private String name;
    private String description;
    private String type;
    private String category;
    private Integer ipVersion;
    private boolean system;
    private Timestamp createDate;
    private Timestamp lastOpDate;
    private List<IpRangeInventory> ipRanges;

    /** Ranges come in creation order (then uuid), so "the first range" is stable. */
    public static L3NetworkInventory valueOf(L3NetworkVO vo) {
        L3NetworkInventory inv = new L3NetworkInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.description = vo.getDescription();
        inv.type = vo.getType();
        inv.category = vo.getCategory();
        inv.ipVersion = vo.getIpVersion();
        inv.system = vo.isSystem();
        inv.createDate = vo.getCreateDate();
        inv.lastOpDate = vo.getLastOpDate();
        inv.ipRanges = vo.getIpRanges().stream()
                .sorted(Comparator.comparing(IpRangeVO::getCreateDate, Comparator.nullsLast(Comparator.naturalOrder()))
                        .thenComparing(IpRangeVO::getUuid))
                .map(IpRangeInventory::valueOf)
                .collect(Collectors.toList());
        return inv;
    }

    public List<IpRangeInventory> getIpRanges() {
        return ipRanges;
    }
}
