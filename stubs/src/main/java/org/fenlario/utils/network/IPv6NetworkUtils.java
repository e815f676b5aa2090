// Stand-in of the cloud management server's IPv6 helpers: address and CIDR checks and CIDR normalisation. Not the real server.
package org.fenlario.utils.network;

import java.math.BigInteger;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class IPv6NetworkUtils {
    private static final BigInteger ALL_ONES = BigInteger.ONE.shiftLeft(128).subtract(BigInteger.ONE);

    /** The 16 bytes of an IPv6 literal, or null when the text is not one (never resolves a host name). */
    private static byte[] parse(String ip) {
        if (ip == null || !ip.contains(":") || !ip.matches("[0-9a-fA-F:.]+")) {
            return null;
        }
        try {
            InetAddress addr = InetAddress.getByName(ip);
            if (addr instanceof Inet6Address) {
                return addr.getAddress();
            }
            // an IPv4-mapped literal (::ffff:a.b.c.d) comes back as Inet4Address
            byte[] v4 = addr.getAddress();
            byte[] b = new byte[16];
            b[10] = (byte) 0xff;
            b[11] = (byte) 0xff;
            System.arraycopy(v4, 0, b, 12, 4);
            return b;
        } catch (UnknownHostException e) {
            return null;
        }
    }

    public static boolean isIpv6Address(String ip) {
        return parse(ip) != null;
    }

    public static boolean isIpv6CidrName(String cidr) {
        if (cidr == null) {
            return false;
        }
        String[] parts = cidr.split("/", -1);
        if (parts.length != 2 || !isIpv6Address(parts[0]) || !parts[1].matches("\\d{1,3}")) {
            return false;
        }
        int prefix = Integer.parseInt(parts[1]);
        return prefix >= 0 && prefix <= 128;
    }

    private static String format(BigInteger v) {
        byte[] raw = v.toByteArray();
        byte[] b = new byte[16];
        int n = Math.min(raw.length, 16);
        System.arraycopy(raw, raw.length - n, b, 16 - n, n);
        int[] groups = new int[8];
        for (int i = 0; i < 8; i++) {
            groups[i] = ((b[2 * i] & 0xff) << 8) | (b[2 * i + 1] & 0xff);
        }
        // RFC 5952: compress the longest run (at least two) of zero groups, the first one on a tie
        int bestStart = -1, bestLen = 0;
        for (int i = 0; i < 8; ) {
            if (groups[i] != 0) {
                i++;
                continue;
            }
            int j = i;
            while (j < 8 && groups[j] == 0) {
                j++;
            }
            if (j - i > bestLen && j - i >= 2) {
                bestStart = i;
                bestLen = j - i;
            }
            i = j;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            if (i == bestStart) {
                sb.append("::");
                i += bestLen - 1;
                continue;
            }
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ':') {
                sb.append(':');
            }
            sb.append(Integer.toHexString(groups[i]));
        }
        return sb.toString();
    }

    /** Normalises an IPv6 CIDR to its network address in compressed form, e.g. 2001:DB8:0:0::5/64 gives 2001:db8::/64. */
    public static String getFormalCidrOfNetworkCidr(String cidr) {
        if (!isIpv6CidrName(cidr)) {
            throw new IllegalArgumentException(String.format("%s is not a valid IPv6 CIDR", cidr));
        }
        String[] parts = cidr.split("/");
        int prefix = Integer.parseInt(parts[1]);
        return String.format("%s/%d", format(networkOf(parts[0], prefix)), prefix);
    }

    /** The network CIDR of an IPv6 address under a prefix length. */
    public static String getNetworkCidrOfIpRange(String ip, int prefixLen) {
        return getFormalCidrOfNetworkCidr(String.format("%s/%d", ip, prefixLen));
    }

    public static BigInteger ipv6AddressToBigInteger(String ip) {
        byte[] b = parse(ip);
        if (b == null) {
            throw new IllegalArgumentException(String.format("%s is not a valid IPv6 address", ip));
        }
        return new BigInteger(1, b);
    }

    public static String bigIntegerToIpv6Address(BigInteger v) {
        return format(v);
    }

    public static boolean isIpv6InRange(String ip, String startIp, String endIp) {
        BigInteger i = ipv6AddressToBigInteger(ip);
        return i.compareTo(ipv6AddressToBigInteger(startIp)) >= 0 && i.compareTo(ipv6AddressToBigInteger(endIp)) <= 0;
    }

    private static BigInteger networkOf(String ip, int prefix) {
        BigInteger addr = new BigInteger(1, parse(ip));
        BigInteger mask = ALL_ONES.shiftRight(prefix).xor(ALL_ONES);
        return addr.and(mask);
    }
}
