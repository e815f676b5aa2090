// Stand-in of the cloud management server's IP range kinds: Normal ranges give addresses to nics, AddressPool ones do not. Not the real server.
package org.fenlario.header.network.l3;

public enum IpRangeType {
    Normal,
    AddressPool
}
