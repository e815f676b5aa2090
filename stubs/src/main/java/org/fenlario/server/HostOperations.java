// Stand-in of the cloud management server's own router operations the plug-in hooks into: default route update, L3 attach, nic detach, joining an HA group, each running the extension points. Not the real server.
package org.fenlario.server;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import org.fenlario.appliancevm.ApplianceVmHaStatus;
import org.fenlario.appliancevm.ApplianceVmInventory;
import org.fenlario.appliancevm.ApplianceVmSyncConfigToHaGroupExtensionPoint;
import org.fenlario.core.Platform;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.network.l3.IpRangeVO;
import org.fenlario.header.network.l3.L3NetworkVO;
import org.fenlario.header.network.service.VirtualRouterAfterAttachNicExtensionPoint;
import org.fenlario.header.network.service.VirtualRouterBeforeDetachNicExtensionPoint;
import org.fenlario.header.vm.VmNicInventory;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.header.vpc.ha.VpcHaGroupApplianceVmRefVO;
import org.fenlario.header.vpc.ha.VpcHaGroupVO;
import org.fenlario.network.service.virtualrouter.APIUpdateVirtualRouterEvent;
import org.fenlario.network.service.virtualrouter.APIUpdateVirtualRouterMsg;
import org.fenlario.network.service.virtualrouter.VirtualRouterNicMetaData;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmInventory;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.network.IPv6NetworkUtils;
import org.fenlario.utils.network.NetworkUtils;
import org.fenlario.vpc.ha.VpcHaGroupOperator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ClassUtils;

/**
 * Carries out router operations directly on the database and runs the plug-in's extension points
 * on the calling thread, waiting up to HOOK_TIMEOUT_MILLIS for each one. The attach, detach and
 * HA-join operations are synchronized on the instance, so they do not interleave with one another.
 * A new nic takes the first free address in the L3 network's ranges, taken in uuid order, skipping
 * each range's gateway and any address already held on that network. It also gets the next device
 * id after the router's highest, a random MAC starting with fa:, and a mask chosen by whether the
 * network is public or guest.
 */
public class HostOperations {
    private static final CLogger logger = Utils.getLogger(HostOperations.class);
    /** How long one extension point may take to call its completion back. */
    public static final long HOOK_TIMEOUT_MILLIS = Long.getLong("server.hookTimeoutMillis", 120_000L);
    private static final int MAX_ADDRESSES_TRIED = 65536;
    private static final SecureRandom random = new SecureRandom();

    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private PluginRegistry pluginRgty;

    /** The server's handler of APIUpdateVirtualRouterMsg (after the interceptors): sets the router's default route network. */
    public APIUpdateVirtualRouterEvent updateVirtualRouter(APIUpdateVirtualRouterMsg msg) {
        VirtualRouterVmVO vr = router(msg.getVmInstanceUuid());
        if (msg.getDefaultRouteL3NetworkUuid() != null) {
            vr.setDefaultRouteL3NetworkUuid(msg.getDefaultRouteL3NetworkUuid());
            vr = dbf.updateAndRefresh(vr);
        }
        APIUpdateVirtualRouterEvent evt = new APIUpdateVirtualRouterEvent(msg.getId());
        evt.setInventory(VirtualRouterVmInventory.valueOf(dbf.reload(vr)));
        return evt;
    }

    /**
     * Attaches the L3 network to the virtual router: a new nic with a free address of the network's
     * ranges, then every VirtualRouterAfterAttachNicExtensionPoint in turn. When one fails, each one
     * called (the failed one too) gets afterAttachNicRollback, in reverse, the nic is removed and
     * ApiException(500) is thrown.
     */
    public synchronized VmNicInventory attachL3NetworkToVirtualRouter(String vmInstanceUuid, String l3NetworkUuid) {
        VirtualRouterVmVO vr = router(vmInstanceUuid);
        L3NetworkVO l3 = dbf.findByUuid(l3NetworkUuid, L3NetworkVO.class);
        if (l3 == null) {
            throw bad("L3 network[uuid:%s] is not found", l3NetworkUuid);
        }

        VmNicVO nic = newNic(vr, l3);
        dbf.persist(nic);
        VmNicInventory inv = VmNicInventory.valueOf(dbf.findByUuid(nic.getUuid(), VmNicVO.class));
        logger.info(String.format("attached L3 network[uuid:%s] to virtual router[uuid:%s] as nic[uuid:%s, ip:%s]",
                l3NetworkUuid, vmInstanceUuid, inv.getUuid(), inv.getIp()));

        List<VirtualRouterAfterAttachNicExtensionPoint> called = new ArrayList<>();
        for (VirtualRouterAfterAttachNicExtensionPoint ext : pluginRgty.getExtensionList(VirtualRouterAfterAttachNicExtensionPoint.class)) {
            called.add(ext);
            ErrorCode err = awaitCompletion(c -> ext.afterAttachNic(inv, c), name(ext) + ".afterAttachNic");
            if (err != null) {
                logger.warn(String.format("%s failed on nic[uuid:%s]; rolling the attach back: %s",
                        name(ext), inv.getUuid(), err));
                Collections.reverse(called);
                for (VirtualRouterAfterAttachNicExtensionPoint r : called) {
                    awaitDone(c -> r.afterAttachNicRollback(inv, c), name(r) + ".afterAttachNicRollback");
                }
                dbf.removeByPrimaryKey(inv.getUuid(), VmNicVO.class);
                throw new ApiException(500, Platform.operr("failed to attach L3 network[uuid:%s] to virtual router[uuid:%s]",
                        l3NetworkUuid, vmInstanceUuid).setCause(err));
            }
        }
        return inv;
    }

    /**
     * Detaches a router nic: every VirtualRouterBeforeDetachNicExtensionPoint in turn, then the nic
     * goes. When one fails, each one called (the failed one too) gets beforeDetachNicRollback, in
     * reverse, the nic stays and ApiException(500) is thrown.
     */
    public synchronized void detachNic(String nicUuid) {
        VmNicVO nic = dbf.findByUuid(nicUuid, VmNicVO.class);
        if (nic == null) {
            throw bad("nic[uuid:%s] is not found", nicUuid);
        }
        VmNicInventory inv = VmNicInventory.valueOf(nic);
        VirtualRouterVmVO vr = dbf.findByUuid(nic.getVmInstanceUuid(), VirtualRouterVmVO.class);
        if (vr != null) {
            List<VirtualRouterBeforeDetachNicExtensionPoint> called = new ArrayList<>();
            for (VirtualRouterBeforeDetachNicExtensionPoint ext : pluginRgty.getExtensionList(VirtualRouterBeforeDetachNicExtensionPoint.class)) {
                called.add(ext);
                ErrorCode err = awaitCompletion(c -> ext.beforeDetachNic(inv, c), name(ext) + ".beforeDetachNic");
                if (err != null) {
                    logger.warn(String.format("%s failed on nic[uuid:%s]; the nic stays: %s", name(ext), nicUuid, err));
                    Collections.reverse(called);
                    for (VirtualRouterBeforeDetachNicExtensionPoint r : called) {
                        awaitDone(c -> r.beforeDetachNicRollback(inv, c), name(r) + ".beforeDetachNicRollback");
                    }
                    throw new ApiException(500, Platform.operr("failed to detach nic[uuid:%s] from virtual router[uuid:%s]",
                            nicUuid, vr.getUuid()).setCause(err));
                }
            }
        }
        dbf.removeByPrimaryKey(nicUuid, VmNicVO.class);
        logger.info(String.format("detached nic[uuid:%s, l3:%s] from vm[uuid:%s]", nicUuid, nic.getL3NetworkUuid(), nic.getVmInstanceUuid()));
    }

    /**
     * Adds the router to the HA group: the membership row (the router becomes Master when the group
     * has none, else Backup), then every ApplianceVmSyncConfigToHaGroupExtensionPoint's
     * applianceVmSyncConfigToHa. When one throws, those that ran get applianceVmSyncConfigToHaRollback
     * in reverse, the membership and HA status are undone and ApiException(500) is thrown. Then each
     * one's applianceVmSyncConfigAfterAddToHaGroup runs.
     */
    public synchronized VirtualRouterVmInventory addVirtualRouterToHaGroup(String haGroupUuid, String vmInstanceUuid) {
        if (!dbf.isExist(haGroupUuid, VpcHaGroupVO.class)) {
            throw bad("HA group[uuid:%s] is not found", haGroupUuid);
        }
        VirtualRouterVmVO vr = router(vmInstanceUuid);
        String current = VpcHaGroupOperator.getVpcHaGroupUuid(vmInstanceUuid);
        if (current != null) {
            throw bad("virtual router[uuid:%s] is already in HA group[uuid:%s]", vmInstanceUuid, current);
        }

        ApplianceVmHaStatus oldStatus = vr.getHaStatus();
        String master = VpcHaGroupOperator.getMasterUuidByVpcHaRouterUuid(haGroupUuid);
        VpcHaGroupApplianceVmRefVO ref = new VpcHaGroupApplianceVmRefVO();
        ref.setVpcHaRouterUuid(haGroupUuid);
        ref.setApplianceVmUuid(vmInstanceUuid);
        ref = dbf.persist(ref);
        vr.setHaStatus(master == null ? ApplianceVmHaStatus.Master : ApplianceVmHaStatus.Backup);
        vr = dbf.updateAndRefresh(vr);
        ApplianceVmInventory vm = ApplianceVmInventory.valueOf(vr);

        List<ApplianceVmSyncConfigToHaGroupExtensionPoint> exts = pluginRgty.getExtensionList(ApplianceVmSyncConfigToHaGroupExtensionPoint.class);
        List<ApplianceVmSyncConfigToHaGroupExtensionPoint> done = new ArrayList<>();
        for (ApplianceVmSyncConfigToHaGroupExtensionPoint ext : exts) {
            try {
                ext.applianceVmSyncConfigToHa(vm, haGroupUuid);
                done.add(ext);
            } catch (Throwable t) {
                logger.warn(String.format("%s.applianceVmSyncConfigToHa failed for router[uuid:%s]; rolling back",
                        name(ext), vmInstanceUuid), t);
                Collections.reverse(done);
                for (ApplianceVmSyncConfigToHaGroupExtensionPoint r : done) {
                    try {
                        r.applianceVmSyncConfigToHaRollback(vm, haGroupUuid);
                    } catch (Throwable t2) {
                        logger.warn(String.format("%s.applianceVmSyncConfigToHaRollback failed", name(r)), t2);
                    }
                }
                dbf.remove(ref);
                VirtualRouterVmVO back = router(vmInstanceUuid);
                back.setHaStatus(oldStatus);
                dbf.updateAndRefresh(back);
                throw new ApiException(500, Platform.operr("failed to add virtual router[uuid:%s] to HA group[uuid:%s]: %s",
                        vmInstanceUuid, haGroupUuid, t.getMessage()).setCause(ApiGateway.errorOf(t)));
            }
        }
        // These after-add hooks run only once every sync step has succeeded, and their failures
        // are only logged.
        for (ApplianceVmSyncConfigToHaGroupExtensionPoint ext : exts) {
            awaitDone(c -> ext.applianceVmSyncConfigAfterAddToHaGroup(vm, haGroupUuid, c),
                    name(ext) + ".applianceVmSyncConfigAfterAddToHaGroup");
        }
        logger.info(String.format("virtual router[uuid:%s] joined HA group[uuid:%s] as %s", vmInstanceUuid, haGroupUuid, vm.getHaStatus()));
        return VirtualRouterVmInventory.valueOf(router(vmInstanceUuid));
    }

    // ---- helpers ----

    private VirtualRouterVmVO router(String uuid) {
        VirtualRouterVmVO vr = dbf.findByUuid(uuid, VirtualRouterVmVO.class);
        if (vr == null) {
            throw bad("virtual router[uuid:%s] is not found", uuid);
        }
        return vr;
    }

    private VmNicVO newNic(VirtualRouterVmVO vr, L3NetworkVO l3) {
        Set<String> used = new HashSet<>(dbf.inTransaction(em -> em.createQuery(
                "select n.ip from VmNicVO n where n.l3NetworkUuid = :l3", String.class)
                .setParameter("l3", l3.getUuid()).getResultList()));
        List<IpRangeVO> ranges = new ArrayList<>(l3.getIpRanges());
        ranges.sort(Comparator.comparing(r -> r.getUuid() == null ? "" : r.getUuid()));

        for (IpRangeVO r : ranges) {
            String ip = freeAddress(r, used);
            if (ip == null) {
                continue;
            }
            VmNicVO nic = new VmNicVO();
            nic.setUuid(Platform.getUuid());
            nic.setVmInstanceUuid(vr.getUuid());
            nic.setL3NetworkUuid(l3.getUuid());
            nic.setIp(ip);
            nic.setNetmask(r.getNetmask());
            nic.setGateway(r.getGateway());
            nic.setMac(mac());
            // For example, existing device ids 0 and 2 give 3, and a router with no nics gives 0.
            int deviceId = vr.getVmNics().stream().mapToInt(VmNicVO::getDeviceId).max().orElse(-1) + 1;
            nic.setDeviceId(deviceId);
            nic.setInternalName(nicInternalName(vr.getUuid(), deviceId));
            int mask;
            if ("Public".equals(l3.getCategory())) {
                mask = l3.getUuid().equals(vr.getPublicNetworkUuid())
                        ? VirtualRouterNicMetaData.PUBLIC_NIC_MASK : VirtualRouterNicMetaData.ADDITIONAL_PUBLIC_NIC_MASK;
            } else {
                mask = VirtualRouterNicMetaData.GUEST_NIC_MASK;
            }
            nic.setMetaData(String.valueOf(mask));
            return nic;
        }
        throw bad("L3 network[uuid:%s] has no free address in its IP ranges", l3.getUuid());
    }

    /** "vnic" + the first six characters of the VM uuid + "." + the device id. */
    static String nicInternalName(String vmUuid, int deviceId) {
        return String.format("vnic%s.%d", vmUuid.substring(0, Math.min(6, vmUuid.length())), deviceId);
    }

    /** The first address of the range that is neither its gateway nor used. */
    private static String freeAddress(IpRangeVO r, Set<String> used) {
        if (r.getStartIp() == null || r.getEndIp() == null) {
            return null;
        }
        boolean v4 = NetworkUtils.isIpv4Address(r.getStartIp());
        BigInteger start = toNumber(r.getStartIp(), v4);
        BigInteger end = toNumber(r.getEndIp(), v4);
        BigInteger gateway = r.getGateway() == null ? null : toNumber(r.getGateway(), v4);
        Set<BigInteger> usedValues = new HashSet<>();
        for (String u : used) {
            try {
                if (u != null && v4 == NetworkUtils.isIpv4Address(u)) {
                    usedValues.add(toNumber(u, v4));
                }
            } catch (RuntimeException ignored) {
                // an address of another family or an odd row: it cannot collide
            }
        }
        BigInteger a = start;
        // At most 65536 addresses are tried in each range. A larger range whose first 65536
        // addresses are all taken gives null, and the next range is tried.
        for (int i = 0; i < MAX_ADDRESSES_TRIED && a.compareTo(end) <= 0; i++, a = a.add(BigInteger.ONE)) {
            if (!a.equals(gateway) && !usedValues.contains(a)) {
                return v4 ? NetworkUtils.longToIpv4String(a.longValue()) : IPv6NetworkUtils.bigIntegerToIpv6Address(a);
            }
        }
        return null;
    }

    /** An IPv4 (v4) or IPv6 address as a number; IllegalArgumentException when it is not one. */
    private static BigInteger toNumber(String ip, boolean v4) {
        return v4 ? BigInteger.valueOf(NetworkUtils.ipv4StringToLong(ip)) : IPv6NetworkUtils.ipv6AddressToBigInteger(ip);
    }

    private static String mac() {
        byte[] b = new byte[5];
        random.nextBytes(b);
        return String.format("fa:%02x:%02x:%02x:%02x:%02x", b[0], b[1], b[2], b[3], b[4]);
    }

    /** Runs call with a Completion and waits: null on success, else the error. */
    private static ErrorCode awaitCompletion(Consumer<Completion> call, String what) {
        CompletableFuture<ErrorCode[]> f = new CompletableFuture<>();
        try {
            call.accept(new Completion(null) {
                @Override
                public void success() {
                    f.complete(new ErrorCode[]{null});
                }

                @Override
                public void fail(ErrorCode errorCode) {
                    f.complete(new ErrorCode[]{errorCode == null ? Platform.operr("%s failed", what) : errorCode});
                }
            });
            return f.get(HOOK_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)[0];
        } catch (TimeoutException e) {
            return Platform.operr("%s did not answer in %d ms", what, HOOK_TIMEOUT_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Platform.operr("interrupted waiting for %s", what);
        } catch (Throwable t) {
            return Platform.inerr("%s threw: %s", what, t.getCause() != null ? t.getCause() : t);
        }
    }

    /** Runs call with a NoErrorCompletion and waits for it (errors are logged only). */
    private static void awaitDone(Consumer<NoErrorCompletion> call, String what) {
        CompletableFuture<Boolean> f = new CompletableFuture<>();
        try {
            call.accept(new NoErrorCompletion(null) {
                @Override
                public void done() {
                    f.complete(true);
                }
            });
            f.get(HOOK_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            logger.warn(String.format("interrupted waiting for %s", what));
        } catch (Throwable t) {
            logger.warn(String.format("%s did not finish: %s", what, t));
        }
    }

    private static String name(Object bean) {
        return ClassUtils.getUserClass(bean).getSimpleName();
    }

    private static ApiException bad(String fmt, Object... args) {
        return new ApiException(400, Platform.argerr(fmt, args));
    }
}
