// Stand-in of the cloud management server's inventory of hosts: loads the topology file (accounts, L3 networks with IP ranges, virtual routers with nics, HA groups) into the database. Not the real server.
package org.fenlario.server;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.fenlario.appliancevm.ApplianceVmHaStatus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.network.l3.IpRangeVO;
import org.fenlario.header.network.l3.L3NetworkVO;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.header.vpc.VpcRouterVmVO;
import org.fenlario.header.vpc.ha.VpcHaGroupApplianceVmRefVO;
import org.fenlario.header.vpc.ha.VpcHaGroupVO;
import org.fenlario.identity.AccountVO;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.network.IPv6NetworkUtils;
import org.fenlario.utils.network.NetworkUtils;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The file is one JSON object:
 * <pre>
 * { "accounts":       [ AccountVO fields ],
 *   "l3Networks":     [ L3NetworkVO fields + "ipRanges": [ IpRangeVO fields ] ],
 *   "virtualRouters": [ VpcRouterVmVO fields (or "vpc": false for a plain VirtualRouterVmVO) + "vmNics": [ VmNicVO fields ] ],
 *   "haGroups":       [ VpcHaGroupVO fields + "virtualRouterUuids": [ router uuids ] ] }
 * </pre>
 * Rows owned by an account get the first SystemAdmin account unless they name one ("accountUuid").
 * A nic's netmask and gateway default to those of the range holding its ip; its mac is made up when
 * missing. An HA group's first member without an haStatus becomes Master, the others Backup.
 * It runs once every bean is made, before the Components are started.
 */
public class TopologyLoader implements SmartInitializingSingleton {
    private static final CLogger logger = Utils.getLogger(TopologyLoader.class);
    private static final SecureRandom random = new SecureRandom();

    @Autowired
    private DatabaseFacade dbf;

    private String topologyPath;

    public void setTopologyPath(String topologyPath) {
        this.topologyPath = topologyPath;
    }

    @Override
    public void afterSingletonsInstantiated() {
        if (topologyPath == null || topologyPath.isEmpty()) {
            logger.info("no topology file given; the database starts empty");
            return;
        }
        Path p = Path.of(topologyPath);
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            load(r);
        } catch (IOException e) {
            throw new IllegalStateException(String.format("cannot read topology file %s: %s", p.toAbsolutePath(), e), e);
        }
        logger.info(String.format("loaded topology %s", p.toAbsolutePath()));
    }

    public void load(Reader reader) {
        JsonObject top = JsonParser.parseReader(reader).getAsJsonObject();

        String admin = null;
        for (JsonObject a : objects(top, "accounts")) {
            AccountVO vo = ServerJson.ROWS.fromJson(a, AccountVO.class);
            require(vo.getUuid(), "account uuid");
            dbf.persist(vo);
            if (admin == null && "SystemAdmin".equals(vo.getType())) {
                admin = vo.getUuid();
            }
        }
        if (admin == null) {
            throw new IllegalStateException("the topology has no account of type SystemAdmin");
        }

        Map<String, List<IpRangeVO>> rangesOfL3 = new HashMap<>();
        for (JsonObject o : objects(top, "l3Networks")) {
            JsonArray ranges = o.has("ipRanges") ? o.remove("ipRanges").getAsJsonArray() : new JsonArray();
            L3NetworkVO l3 = ServerJson.ROWS.fromJson(o, L3NetworkVO.class);
            require(l3.getUuid(), "L3 network uuid");
            if (l3.getAccountUuid() == null) {
                l3.setAccountUuid(admin);
            }
            dbf.persist(l3);
            List<IpRangeVO> rs = new ArrayList<>();
            for (JsonElement e : ranges) {
                IpRangeVO r = ServerJson.ROWS.fromJson(e, IpRangeVO.class);
                require(r.getUuid(), "IP range uuid");
                r.setL3NetworkUuid(l3.getUuid());
                dbf.persist(r);
                rs.add(r);
            }
            rangesOfL3.put(l3.getUuid(), rs);
        }

        for (JsonObject o : objects(top, "virtualRouters")) {
            JsonArray nics = o.has("vmNics") ? o.remove("vmNics").getAsJsonArray() : new JsonArray();
            boolean vpc = !o.has("vpc") || o.remove("vpc").getAsBoolean();
            VirtualRouterVmVO vr = ServerJson.ROWS.fromJson(o, vpc ? VpcRouterVmVO.class : VirtualRouterVmVO.class);
            require(vr.getUuid(), "virtual router uuid");
            if (vr.getAccountUuid() == null) {
                vr.setAccountUuid(admin);
            }
            vr.setVmNics(new java.util.HashSet<>());
            dbf.persist(vr);
            int deviceId = 0;
            for (JsonElement e : nics) {
                VmNicVO nic = ServerJson.ROWS.fromJson(e, VmNicVO.class);
                require(nic.getUuid(), "nic uuid");
                if (!rangesOfL3.containsKey(nic.getL3NetworkUuid())) {
                    throw new IllegalStateException(String.format("nic %s of router %s is on L3 network %s, which the topology does not have",
                            nic.getUuid(), vr.getUuid(), nic.getL3NetworkUuid()));
                }
                nic.setVmInstanceUuid(vr.getUuid());
                if (!e.getAsJsonObject().has("deviceId")) {
                    nic.setDeviceId(deviceId);
                }
                deviceId = Math.max(deviceId, nic.getDeviceId()) + 1;
                IpRangeVO range = rangeOf(nic.getIp(), rangesOfL3.get(nic.getL3NetworkUuid()));
                if (range != null) {
                    if (nic.getNetmask() == null) {
                        nic.setNetmask(range.getNetmask());
                    }
                    if (nic.getGateway() == null) {
                        nic.setGateway(range.getGateway());
                    }
                }
                if (nic.getMac() == null) {
                    byte[] b = new byte[5];
                    random.nextBytes(b);
                    nic.setMac(String.format("fa:%02x:%02x:%02x:%02x:%02x", b[0], b[1], b[2], b[3], b[4]));
                }
                if (nic.getInternalName() == null) {
                    nic.setInternalName(String.format("vnic%s.%d", vr.getUuid().substring(0, Math.min(6, vr.getUuid().length())), nic.getDeviceId()));
                }
                dbf.persist(nic);
            }
        }

        for (JsonObject o : objects(top, "haGroups")) {
            JsonArray members = o.has("virtualRouterUuids") ? o.remove("virtualRouterUuids").getAsJsonArray() : new JsonArray();
            VpcHaGroupVO ha = ServerJson.ROWS.fromJson(o, VpcHaGroupVO.class);
            require(ha.getUuid(), "HA group uuid");
            dbf.persist(ha);
            boolean hasMaster = false;
            List<VirtualRouterVmVO> routers = new ArrayList<>();
            for (JsonElement m : members) {
                VirtualRouterVmVO vr = dbf.findByUuid(m.getAsString(), VirtualRouterVmVO.class);
                if (vr == null) {
                    throw new IllegalStateException(String.format("HA group %s names router %s, which the topology does not have", ha.getUuid(), m.getAsString()));
                }
                routers.add(vr);
                hasMaster |= vr.getHaStatus() == ApplianceVmHaStatus.Master;
            }
            for (VirtualRouterVmVO vr : routers) {
                VpcHaGroupApplianceVmRefVO ref = new VpcHaGroupApplianceVmRefVO();
                ref.setVpcHaRouterUuid(ha.getUuid());
                ref.setApplianceVmUuid(vr.getUuid());
                dbf.persist(ref);
                if (vr.getHaStatus() == null || vr.getHaStatus() == ApplianceVmHaStatus.NoHa) {
                    vr.setHaStatus(hasMaster ? ApplianceVmHaStatus.Backup : ApplianceVmHaStatus.Master);
                    hasMaster = true;
                    dbf.updateAndRefresh(vr);
                }
            }
        }
    }

    private static List<JsonObject> objects(JsonObject top, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (top.has(key)) {
            for (JsonElement e : top.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject().deepCopy());
            }
        }
        return list;
    }

    private static void require(String value, String what) {
        if (value == null || value.isEmpty()) {
            throw new IllegalStateException(String.format("the topology has a row without %s", what));
        }
    }

    /** The range of the list holding ip, or null. */
    private static IpRangeVO rangeOf(String ip, List<IpRangeVO> ranges) {
        if (ip == null) {
            return null;
        }
        for (IpRangeVO r : ranges) {
            try {
                if (NetworkUtils.isIpv4Address(ip) && NetworkUtils.isIpv4Address(r.getStartIp())) {
                    if (NetworkUtils.isIpv4InRange(ip, r.getStartIp(), r.getEndIp())) {
                        return r;
                    }
                } else if (IPv6NetworkUtils.isIpv6Address(ip) && IPv6NetworkUtils.isIpv6Address(r.getStartIp())) {
                    java.math.BigInteger v = IPv6NetworkUtils.ipv6AddressToBigInteger(ip);
                    if (v.compareTo(IPv6NetworkUtils.ipv6AddressToBigInteger(r.getStartIp())) >= 0
                            && v.compareTo(IPv6NetworkUtils.ipv6AddressToBigInteger(r.getEndIp())) <= 0) {
                        return r;
                    }
                }
            } catch (RuntimeException ignored) {
                // a range with odd addresses holds nothing
            }
        }
        return null;
    }
}
