// Stand-in of the cloud management server's IP version constants: the values ipVersion fields and helpers take. Not the real server.
package org.fenlario.utils.network;

public interface IPv6Constants {
    int IPv4 = 4;
    int IPv6 = 6;
}
