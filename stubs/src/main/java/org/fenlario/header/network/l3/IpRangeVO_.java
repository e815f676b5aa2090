// Stand-in of the cloud management server's IP range metamodel: the attributes Q and SQL name for IpRangeVO. Not the real server.
package org.fenlario.header.network.l3;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(IpRangeVO.class)
public class IpRangeVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<IpRangeVO, String> l3NetworkUuid;
    public static volatile SingularAttribute<IpRangeVO, String> startIp;
    public static volatile SingularAttribute<IpRangeVO, String> endIp;
    public static volatile SingularAttribute<IpRangeVO, String> networkCidr;
    public static volatile SingularAttribute<IpRangeVO, Integer> ipVersion;
    public static volatile SingularAttribute<IpRangeVO, String> name;
    public static volatile SingularAttribute<IpRangeVO, String> description;
    public static volatile SingularAttribute<IpRangeVO, String> netmask;
    public static volatile SingularAttribute<IpRangeVO, String> gateway;
    public static volatile SingularAttribute<IpRangeVO, Integer> prefixLen;
    public static volatile SingularAttribute<IpRangeVO, String> addressMode;
    public static volatile SingularAttribute<IpRangeVO, IpRangeType> ipRangeType;
    public static volatile SingularAttribute<IpRangeVO, Timestamp> createDate;
    public static volatile SingularAttribute<IpRangeVO, Timestamp> lastOpDate;
}
