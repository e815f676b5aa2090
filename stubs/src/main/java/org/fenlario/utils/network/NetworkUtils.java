// Stand-in of the cloud management server's IPv4 helpers: address, range and CIDR checks and netmask math. Not the real server.
package org.fenlario.utils.network;

import java.util.regex.Pattern;

public class NetworkUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static boolean isIpv4Address(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    public static long ipv4StringToLong(String ip) {
        if (!isIpv4Address(ip)) {
            throw new IllegalArgumentException(String.format("%s is not a valid IPv4 address", ip));
        }
        long ret = 0;
        for (String p : ip.split("\\.")) {
            ret = (ret << 8) | Integer.parseInt(p);
        }
        return ret;
    }

    public static String longToIpv4String(long ip) {
        return String.format("%d.%d.%d.%d", (ip >> 24) & 0xff, (ip >> 16) & 0xff, (ip >> 8) & 0xff, ip & 0xff);
    }

    /** An IPv4 CIDR "a.b.c.d/n" with 0 <= n <= 32. */
    public static boolean isCidr(String cidr) {
        if (cidr == null) {
            return false;
        }
        String[] parts = cidr.split("/", -1);
        if (parts.length != 2 || !isIpv4Address(parts[0]) || !parts[1].matches("\\d{1,2}")) {
            return false;
        }
        int prefix = Integer.parseInt(parts[1]);
        return prefix >= 0 && prefix <= 32;
    }

    public static boolean isCidr(String cidr, int ipVersion) {
        if (ipVersion == IPv6Constants.IPv4) {
            return isCidr(cidr);
        }
        if (ipVersion == IPv6Constants.IPv6) {
            return IPv6NetworkUtils.isIpv6CidrName(cidr);
        }
        return false;
    }

    private static long prefixToMask(int prefix) {
        return prefix == 0 ? 0 : (0xffffffffL << (32 - prefix)) & 0xffffffffL;
    }

    /** Normalises an IPv4 CIDR to its network address, e.g. 192.168.1.5/24 gives 192.168.1.0/24. */
    public static String fmtCidr(String cidr) {
        if (!isCidr(cidr)) {
            throw new IllegalArgumentException(String.format("%s is not a valid IPv4 CIDR", cidr));
        }
        String[] parts = cidr.split("/");
        int prefix = Integer.parseInt(parts[1]);
        return String.format("%s/%d", longToIpv4String(ipv4StringToLong(parts[0]) & prefixToMask(prefix)), prefix);
    }

    /** Prefix length of a contiguous IPv4 netmask, e.g. 255.255.255.0 gives 24. */
    public static int getPrefixLengthFromNetmask(String netmask) {
        long mask = ipv4StringToLong(netmask);
        int prefix = Long.bitCount(mask);
        if (prefixToMask(prefix) != mask) {
            throw new IllegalArgumentException(String.format("%s is not a valid netmask", netmask));
        }
        return prefix;
    }

    /** The network CIDR an address belongs to under a netmask, e.g. 10.0.0.9 and 255.255.255.0 give 10.0.0.0/24. */
    public static String getCidrFromIpMask(String ip, String netmask) {
        int prefix = getPrefixLengthFromNetmask(netmask);
        return String.format("%s/%d", longToIpv4String(ipv4StringToLong(ip) & prefixToMask(prefix)), prefix);
    }

    /** Both ends must be IPv4 addresses and start must not be above end. */
    public static void validateIpRange(String startIp, String endIp) {
        if (!isIpv4Address(startIp)) {
            throw new IllegalArgumentException(String.format("start ip[%s] is not a valid IPv4 address", startIp));
        }
        if (!isIpv4Address(endIp)) {
            throw new IllegalArgumentException(String.format("end ip[%s] is not a valid IPv4 address", endIp));
        }
        if (ipv4StringToLong(startIp) > ipv4StringToLong(endIp)) {
            throw new IllegalArgumentException(String.format("start ip[%s] is greater than end ip[%s]", startIp, endIp));
        }
    }

    public static boolean isIpv4InRange(String ip, String startIp, String endIp) {
        long i = ipv4StringToLong(ip);
        return i >= ipv4StringToLong(startIp) && i <= ipv4StringToLong(endIp);
    }
}
