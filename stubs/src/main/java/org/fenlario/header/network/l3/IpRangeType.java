// Stand-in of the cloud management server's IP range kinds: Normal ranges give addresses to nics. Not the real server.
package org.fenlario.header.network.l3;

public enum IpRangeType {
    Normal
}
