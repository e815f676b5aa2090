// Stand-in of the cloud management server's inventory of hosts: loads the topology file (accounts, L3 networks with IP ranges, virtual routers with nics, HA groups) into the database. Not the real server.
package org.fenlario.server;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
 *   "virtualRouters": [ VpcRouterVmVO fields + "vmNics": [ VmNicVO fields ] ],
 *   "haGroups":       [ VpcHaGroupVO fields + "virtualRouterUuids": [ router uuids ] ] }
 * </pre>
 * Rows owned by an account get the first SystemAdmin account unless they name one ("accountUuid").
 * A nic's netmask and gateway default to those of the range holding its ip.
 * It runs once every bean is made, before the Components are started.
 */
public class TopologyLoader implements SmartInitializingSingleton {
    private static final CLogger logger = Utils.getLogger(TopologyLoader.class);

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

    private void load(Reader reader) {
        JsonObject top = JsonParser.parseReader(reader).getAsJsonObject();

        String admin = null;
        for (JsonObject a : objects(top, "accounts")) {
            AccountVO vo = ServerJson.ROWS.fromJson(a, AccountVO.class);
            dbf.persist(vo);
            if (admin == null && "SystemAdmin".equals(vo.getType())) {
                admin = vo.getUuid();
            }
        }

        Map<String, List<IpRangeVO>> rangesOfL3 = new HashMap<>();
        for (JsonObject o : objects(top, "l3Networks")) {
            JsonArray ranges = o.has("ipRanges") ? o.remove("ipRanges").getAsJsonArray() : new JsonArray();
            L3NetworkVO l3 = ServerJson.ROWS.fromJson(o, L3NetworkVO.class);
            if (l3.getAccountUuid() == null) {
                l3.setAccountUuid(admin);
            }
            dbf.persist(l3);
            List<IpRangeVO> rs = new ArrayList<>();
            for (JsonElement e : ranges) {
                IpRangeVO r = ServerJson.ROWS.fromJson(e, IpRangeVO.class);
                r.setL3NetworkUuid(l3.getUuid());
                dbf.persist(r);
                rs.add(r);
            }
            rangesOfL3.put(l3.getUuid(), rs);
        }

        for (JsonObject o : objects(top, "virtualRouters")) {
            JsonArray nics = o.has("vmNics") ? o.remove("vmNics").getAsJsonArray() : new JsonArray();
            VirtualRouterVmVO vr = ServerJson.ROWS.fromJson(o, VpcRouterVmVO.class);
            if (vr.getAccountUuid() == null) {
                vr.setAccountUuid(admin);
            }
            vr.setVmNics(new HashSet<>());
            dbf.persist(vr);
            int deviceId = 0;
            for (JsonElement e : nics) {
                VmNicVO nic = ServerJson.ROWS.fromJson(e, VmNicVO.class);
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
                if (nic.getInternalName() == null) {
                    nic.setInternalName(HostOperations.nicInternalName(vr.getUuid(), nic.getDeviceId()));
                }
                dbf.persist(nic);
            }
        }

        for (JsonObject o : objects(top, "haGroups")) {
            JsonArray members = o.has("virtualRouterUuids") ? o.remove("virtualRouterUuids").getAsJsonArray() : new JsonArray();
            VpcHaGroupVO ha = ServerJson.ROWS.fromJson(o, VpcHaGroupVO.class);
            dbf.persist(ha);
            for (JsonElement m : members) {
                VpcHaGroupApplianceVmRefVO ref = new VpcHaGroupApplianceVmRefVO();
                ref.setVpcHaRouterUuid(ha.getUuid());
                ref.setApplianceVmUuid(m.getAsString());
                dbf.persist(ref);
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
                    if (IPv6NetworkUtils.isIpv6InRange(ip, r.getStartIp(), r.getEndIp())) {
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
