// Stand-in of the cloud management server's L3 network: an L3NetworkEO row seen with its IP ranges. Not the real server.
package org.fenlario.header.network.l3;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

@Entity
public class L3NetworkVO extends L3NetworkEO {
    /** Read-only view of the IpRangeVO rows whose l3NetworkUuid is this network; persist ranges on their own. */
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "l3NetworkUuid", insertable = false, updatable = false)
    private Set<IpRangeVO> ipRanges = new HashSet<>();

    public Set<IpRangeVO> getIpRanges() {
        return ipRanges;
    }
}
