/*
 * Builds and tears down per-uplink "egress where come from" policy routing on a virtual router, so
 * that traffic sourced from a public network's CIDR leaves through that network's own gateway. The
 * API create handler builds the rows for all eligible public NICs at once. The NIC attach/detach
 * extension points add or remove the matching rows for a single NIC, with each rollback hook
 * running the opposite helper. The table and rule set proxies record which tables and rule sets
 * belong to which router. After the database changes, the router configuration is pushed through
 * the policy route manager's sync or a SyncPolicyRouteMsg.
 */
package org.fenlario.policyRoute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.Component;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.AsyncSafe;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.network.l3.IpRangeInventory;
import org.fenlario.header.network.l3.L3NetworkInventory;
import org.fenlario.header.network.l3.L3NetworkVO;
import org.fenlario.header.network.service.VirtualRouterAfterAttachNicExtensionPoint;
import org.fenlario.header.network.service.VirtualRouterBeforeDetachNicExtensionPoint;
import org.fenlario.header.vm.VmNicInventory;
import org.fenlario.header.vo.ResourceVO;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.identity.Account;
import org.fenlario.network.l3.IpRangeHelper;
import org.fenlario.network.service.virtualrouter.VirtualRouterNicMetaData;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmInventory;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.fenlario.network.service.virtualrouter.ha.VirtualRouterHaBackend;
import org.fenlario.utils.DebugUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.network.IPv6Constants;
import org.fenlario.utils.network.IPv6NetworkUtils;
import org.fenlario.utils.network.NetworkUtils;

public class EgressWhereComeFromManagerImpl implements EgressWhereComeFromManager, Component, VirtualRouterAfterAttachNicExtensionPoint, VirtualRouterBeforeDetachNicExtensionPoint {

    @Autowired
    protected DatabaseFacade dbf;
    /**
     * Table proxy: lists, attaches and detaches the policy route table uuids bound to a router;
     * the attach/detach paths treat its list as the set of tables to patch.
     */
    @Autowired
    private PolicyRouteTableConfigProxy tcp;
    /**
     * Rule set proxy: the same router-to-service binding, kept for rule sets;
     * getPolicyRouteRuleSetVO reads it to decide whether the feature is on for a router.
     */
    @Autowired
    private PolicyRouteRuleSetConfigProxy rcp;
    /**
     * Supplies the next free table/rule set number and pushes the stored policy routes to the
     * router via syncPolicyRoute.
     */
    @Autowired
    private PolicyRouteManager prMgr;
    @Autowired
    private CloudBus bus;
    /**
     * Resolves whether a router belongs to an HA group, which changes the description used as a
     * lookup key.
     */
    @Autowired
    private VirtualRouterHaBackend haBackend;
    final static CLogger logger = Utils.getLogger(PolicyRouteManagerImpl.class);

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }


    /**
     * Normalises a CIDR so the same network always yields the same string; the attach and detach
     * paths match route entries by exact destinationCidr text, so an unformatted form would miss
     * existing rows. Input that is neither a valid IPv4 nor IPv6 CIDR is returned unchanged.
     */
    private String formatNetworkCidr(String cidr) {
        if (NetworkUtils.isCidr(cidr, IPv6Constants.IPv4)) {
            return NetworkUtils.fmtCidr(cidr);
        }
        if (NetworkUtils.isCidr(cidr, IPv6Constants.IPv6)) {
            return IPv6NetworkUtils.getFormalCidrOfNetworkCidr(cidr);
        }
        return cidr;
    }

    private String getPolicyRouteRuleSetName(int idx) {
        return String.format("SYS-SET-%d", idx);
    }

    /**
     * The description doubles as the lookup key for a NIC's table and rule set in attach/detach.
     * Routers in an HA group key on the group uuid, so group members produce the same description
     * for the same L3.
     */
    private String getTableDescription(String vrUuid, String l3Uuid){
        String haUuid = haBackend.getVirtualRouterHaUuid(vrUuid);
        if (haUuid == null) {
            return String.format("policy-route-table-for-virtual-router-%s-l3-%s", vrUuid, l3Uuid);
        }
        return String.format("policy-route-table-for-ha-group-%s-l3-%s", haUuid, l3Uuid);
    }

    @Override
    public boolean isDefaultRuleSet(PolicyRouteRuleSetInventory inv) {
        if (inv.getType().equals(PolicyRouteType.EgressWhereComeFrom.toString()) && inv.getRules().size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Removes only the EgressWhereComeFrom rule sets and tables bound to the router, deleting
     * dependants first. Rules and L3 refs go before their rule set, and route entries before their
     * table. Each proxy binding is detached before the row it points at is deleted.
     */
    @Transactional
    protected void deleteSystemPolicyRouteRuleSet(String vrUuid) {
        List<String> ruleSetUuids = rcp.getServiceUuidsByRouterUuid(vrUuid, PolicyRouteRuleSetVO.class.getSimpleName());
        List<String> tableUuids = tcp.getServiceUuidsByRouterUuid(vrUuid, PolicyRouteTableVO.class.getSimpleName());

        // Narrows the router's bound rule sets to the system type so user-created rule sets on the
        // same router are left alone.
        List<String> systemRuleSetUuids = Q.New(PolicyRouteRuleSetVO.class)
                .in(ResourceVO_.uuid, ruleSetUuids)
                .eq(PolicyRouteRuleSetVO_.type, PolicyRouteType.EgressWhereComeFrom)
                .select(ResourceVO_.uuid).listValues();

        if (!systemRuleSetUuids.isEmpty()) {
            SQL.New(PolicyRouteRuleVO.class).in(PolicyRouteRuleVO_.ruleSetUuid, systemRuleSetUuids).delete();
            SQL.New(PolicyRouteRuleSetL3RefVO.class).in(PolicyRouteRuleSetL3RefVO_.ruleSetUuid, systemRuleSetUuids).delete();
            rcp.detachNetworkService(vrUuid, PolicyRouteRuleSetVO.class.getSimpleName(), systemRuleSetUuids);
            SQL.New(PolicyRouteRuleSetVO.class).in(ResourceVO_.uuid, systemRuleSetUuids).delete();
        }

        List<String> systemTableUuids = Q.New(PolicyRouteTableVO.class)
                .in(ResourceVO_.uuid, tableUuids)
                .eq(PolicyRouteTableVO_.type, PolicyRouteType.EgressWhereComeFrom)
                .select(ResourceVO_.uuid).listValues();

        if (!systemTableUuids.isEmpty()) {
            SQL.New(PolicyRouteTableRouteEntryVO.class).in(PolicyRouteTableRouteEntryVO_.tableUuid, systemTableUuids).delete();
            tcp.detachNetworkService(vrUuid, PolicyRouteTableVO.class.getSimpleName(), systemTableUuids);
            SQL.New(PolicyRouteTableVO.class).in(ResourceVO_.uuid, systemTableUuids).delete();
        }
    }

    @Override
    @AsyncSafe
    public void removeSystemPolicyRouteRuleSet(final PolicyRouteRuleSetInventory inv, Completion completion) {
        // delete the system policy route of the virtual router, then sync the virtual router
        List<String> vrUuids = rcp.getVrUuidsByNetworkService(PolicyRouteRuleSetVO.class.getSimpleName(), inv.getUuid());
        // The system rule set is expected to be bound to exactly one router; the code below uses
        // only the first element, so the assert guards that assumption.
        DebugUtils.Assert(vrUuids.size() == 1, "System policy route can be attached single virtual router");

        deleteSystemPolicyRouteRuleSet(vrUuids.get(0));
        // The database rows are removed first, then a sync message addressed to the service
        // instance that owns this router pushes the new state; the caller's completion is handed
        // to the reply callback.
        SyncPolicyRouteMsg msg = new SyncPolicyRouteMsg();
        msg.setvRouterUuids(new HashSet<>(vrUuids));
        bus.makeTargetServiceIdByResourceUuid(msg, PolicyRouteConstants.SERVICE_ID, vrUuids.get(0));
        bus.send(msg, new EgressWhereComeFromManagerImpl$1(this, completion, new AsyncBackup[0], msg, completion));
    }

    @Override
    @Transactional
    public void handleAPICreatePolicyRouteRuleSetMsg(APICreatePolicyRouteRuleSetMsg msg) {
        VirtualRouterVmInventory vrInv = VirtualRouterVmInventory.valueOf(dbf.findByUuid(msg.getvRouterUuid(), VirtualRouterVmVO.class));
        // The primary public NIC is appended to the additional public NICs; sorting by device id
        // then fixes the order in which table numbers are handed out.
        List<VmNicInventory> nics = vrInv.getAdditionalPublicNics();
        nics.add(vrInv.getPublicNic());
        nics = nics.stream().filter(n -> !VirtualRouterNicMetaData.isManagementNicOnly(n) && !n.isIpv6OnlyNic()).sorted(Comparator.comparingInt(VmNicInventory::getDeviceId)).collect(Collectors.toList());

        List<PolicyRouteTableVO> policyRouteTableVOS = new ArrayList<>();
        List<PolicyRouteTableRouteEntryVO> policyRouteTableRouteEntryVOList = new ArrayList<>();
        List<PolicyRouteRuleVO> policyRouteRuleVOs = new ArrayList<>();
        List<PolicyRouteRuleSetL3RefVO> l3RefVOS = new ArrayList<>();
        List<PolicyRouteRuleSetVO> ruleSetVOS = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (VmNicInventory nic : nics) {
            // The NIC on the router's default-route L3 is skipped because it already uses the main
            // routing table; only non-default uplinks need a source-based table.
            if (VirtualRouterNicMetaData.isManagementNicOnly(nic) || nic.getL3NetworkUuid().equals(vrInv.getDefaultRouteL3NetworkUuid()) || nic.isIpv6OnlyNic()) {
                continue;
            }
            // ids collects each number taken earlier in this loop and is passed to the allocator
            // on the next pass. The same number is used for the rule set name, its router-side
            // name and the table number.
            int tableId = prMgr.getNextRuleSetName(msg.getvRouterUuid(), PolicyRouteType.EgressWhereComeFrom, ids);
            ids.add(tableId);
            L3NetworkInventory l3Inv = L3NetworkInventory.valueOf(dbf.findByUuid(nic.getL3NetworkUuid(), L3NetworkVO.class));
            // Assumes the L3 has at least one normal IPv4 range; get(0) below fails on an empty
            // list, which aborts the transaction.
            List<IpRangeInventory> iprs = IpRangeHelper.getNormalIpRanges(l3Inv, IPv6Constants.IPv4);

            PolicyRouteRuleSetVO routeRuleSetVO = new PolicyRouteRuleSetVO();
            routeRuleSetVO.setUuid(Platform.getUuid());
            routeRuleSetVO.setName(getPolicyRouteRuleSetName(tableId));
            routeRuleSetVO.setVyosName(String.format("%s%d", PolicyRouteConstants.RULE_SET_PREFIX, tableId));
            routeRuleSetVO.setDescription(getTableDescription(vrInv.getUuid(), nic.getL3NetworkUuid()));
            routeRuleSetVO.setAccountUuid(msg.getSession().getAccountUuid());
            // The rule set type comes from the request, while the table type is fixed to
            // EgressWhereComeFrom.
            routeRuleSetVO.setType(PolicyRouteType.valueOf(msg.getType()));
            ruleSetVOS.add(routeRuleSetVO);

            PolicyRouteTableVO tableVO = new PolicyRouteTableVO();
            tableVO.setTableNumber(tableId);
            tableVO.setDescription(getTableDescription(vrInv.getUuid(), nic.getL3NetworkUuid()));
            tableVO.setUuid(Platform.getUuid());
            tableVO.setAccountUuid(msg.getSession().getAccountUuid());
            tableVO.setType(PolicyRouteType.EgressWhereComeFrom);
            policyRouteTableVOS.add(tableVO);

            PolicyRouteTableRouteEntryVO tableEntryVO = new PolicyRouteTableRouteEntryVO();
            tableEntryVO.setTableUuid(tableVO.getUuid());
            tableEntryVO.setDestinationCidr("0.0.0.0/0");
            tableEntryVO.setNextHopIp(iprs.get(0).getGateway());
            tableEntryVO.setUuid(Platform.getUuid());
            tableEntryVO.setAccountUuid(msg.getSession().getAccountUuid());
            policyRouteTableRouteEntryVOList.add(tableEntryVO);

            String formatCidr = formatNetworkCidr(iprs.get(0).getNetworkCidr());
            tableEntryVO = new PolicyRouteTableRouteEntryVO();
            tableEntryVO.setTableUuid(tableVO.getUuid());
            tableEntryVO.setDestinationCidr(formatCidr);
            tableEntryVO.setNextHopIp(nic.getIp());
            tableEntryVO.setUuid(Platform.getUuid());
            tableEntryVO.setAccountUuid(msg.getSession().getAccountUuid());
            policyRouteTableRouteEntryVOList.add(tableEntryVO);

            // Guest networks get routes through their own gateways inside this table, so replies
            // to guest hosts do not follow the table's default route out of the uplink.
            for (VmNicInventory pnic : vrInv.getGuestNics()) {
                if (pnic.isIpv6OnlyNic()) {
                    continue;
                }
                tableEntryVO = new PolicyRouteTableRouteEntryVO();
                L3NetworkInventory pl3Inv = L3NetworkInventory.valueOf(dbf.findByUuid(pnic.getL3NetworkUuid(), L3NetworkVO.class));
                List<IpRangeInventory> piprs = IpRangeHelper.getNormalIpRanges(pl3Inv, IPv6Constants.IPv4);
                formatCidr = formatNetworkCidr(piprs.get(0).getNetworkCidr());
                tableEntryVO.setTableUuid(tableVO.getUuid());
                tableEntryVO.setDestinationCidr(formatCidr);
                tableEntryVO.setNextHopIp(piprs.get(0).getGateway());
                tableEntryVO.setUuid(Platform.getUuid());
                tableEntryVO.setAccountUuid(msg.getSession().getAccountUuid());
                policyRouteTableRouteEntryVOList.add(tableEntryVO);
            }

            PolicyRouteRuleVO ruleVO = new PolicyRouteRuleVO();
            formatCidr = formatNetworkCidr(iprs.get(0).getNetworkCidr());
            ruleVO.setUuid(Platform.getUuid());
            ruleVO.setRuleNumber(PolicyRouteConstants.EgressWhereComeFromRuleNumber);
            ruleVO.setRuleSetUuid(routeRuleSetVO.getUuid());
            ruleVO.setTableUuid(tableVO.getUuid());
            ruleVO.setSourceIp(formatCidr);
            ruleVO.setState(PolicyRouteRuleState.enable);
            ruleVO.setAccountUuid(msg.getSession().getAccountUuid());
            policyRouteRuleVOs.add(ruleVO);

            PolicyRouteRuleSetL3RefVO ref = new PolicyRouteRuleSetL3RefVO();
            ref.setL3NetworkUuid(nic.getL3NetworkUuid());
            ref.setRuleSetUuid(routeRuleSetVO.getUuid());
            l3RefVOS.add(ref);
        }
        // Parents are persisted before the rows that reference them (tables before entries, rule
        // sets before rules and refs). Only after that are the new uuids bound to the router
        // through the two proxies.
        dbf.persistCollection(policyRouteTableVOS);
        dbf.persistCollection(policyRouteTableRouteEntryVOList);
        dbf.persistCollection(ruleSetVOS);
        dbf.persistCollection(policyRouteRuleVOs);
        dbf.persistCollection(l3RefVOS);
        tcp.attachNetworkService(msg.getvRouterUuid(), PolicyRouteTableVO.class.getSimpleName(),
                policyRouteTableVOS.stream().map(ResourceVO::getUuid).collect(Collectors.toList()));
        rcp.attachNetworkService(msg.getvRouterUuid(), PolicyRouteRuleSetVO.class.getSimpleName(),
                ruleSetVOS.stream().map(ResourceVO::getUuid).collect(Collectors.toList()));
    }

    @Override
    @Transactional
    public void rollbackAPICreatePolicyRouteRuleSetMsg(APICreatePolicyRouteRuleSetMsg msg) {
        List<String> ruleSetUuids = rcp.getServiceUuidsByRouterUuid(msg.getvRouterUuid(), PolicyRouteRuleSetVO.class.getSimpleName());
        if (!ruleSetUuids.isEmpty()) {
            SQL.New(PolicyRouteRuleSetL3RefVO.class).in(PolicyRouteRuleSetL3RefVO_.ruleSetUuid, ruleSetUuids).delete();
            SQL.New(PolicyRouteRuleVO.class).in(PolicyRouteRuleVO_.ruleSetUuid, ruleSetUuids).delete();
            rcp.detachNetworkService(msg.getvRouterUuid(), PolicyRouteRuleSetVO.class.getSimpleName(), ruleSetUuids);
            SQL.New(PolicyRouteRuleSetVO.class).in(ResourceVO_.uuid, ruleSetUuids).delete();
        }

        List<String> tableUuids = tcp.getServiceUuidsByRouterUuid(msg.getvRouterUuid(), PolicyRouteTableVO.class.getSimpleName());
        if (!tableUuids.isEmpty()) {
            SQL.New(PolicyRouteTableRouteEntryVO.class).in(PolicyRouteTableRouteEntryVO_.tableUuid, tableUuids).delete();
            tcp.detachNetworkService(msg.getvRouterUuid(), PolicyRouteTableVO.class.getSimpleName(), tableUuids);
            SQL.New(PolicyRouteTableVO.class).in(ResourceVO_.uuid, tableUuids).delete();
        }
    }

    /**
     * Returns a list of at most one element: the first EgressWhereComeFrom rule set bound to the
     * router, or an empty list when the router row is missing or nothing is bound. Callers use
     * emptiness as the "feature enabled" test.
     */
    private List<PolicyRouteRuleSetVO> getPolicyRouteRuleSetVO(String vrUuid) {
        List<PolicyRouteRuleSetVO> ruleSetVOS = new ArrayList<>();
        VirtualRouterVmVO vrVO = dbf.findByUuid(vrUuid, VirtualRouterVmVO.class);
        if (vrVO == null) {
            return ruleSetVOS;
        }
        List<String> ruleSetUuids = rcp.getServiceUuidsByRouterUuid(vrUuid, PolicyRouteRuleSetVO.class.getSimpleName());
        if (ruleSetUuids.isEmpty()) {
            return ruleSetVOS;
        }

        List<PolicyRouteRuleSetVO> routeRuleSetVOs = dbf.listByPrimaryKeys(ruleSetUuids, PolicyRouteRuleSetVO.class);
        for (PolicyRouteRuleSetVO vo : routeRuleSetVOs) {
            if (vo.getType() == PolicyRouteType.EgressWhereComeFrom) {
                ruleSetVOS.add(vo);
                break;
            }
        }
        return ruleSetVOS;
    }

    /**
     * Adds the rows a newly attached NIC needs, and returns true only when a router sync should
     * follow. Every insert is guarded by an existence check, so running it again, as
     * beforeDetachNicRollback does, adds no duplicates.
     */
    @Transactional
    protected boolean attachSystemPolicyRoute(VmNicInventory nic) {
        VirtualRouterVmVO vrVO = dbf.findByUuid(nic.getVmInstanceUuid(), VirtualRouterVmVO.class);
        L3NetworkInventory l3Inv = L3NetworkInventory.valueOf(dbf.findByUuid(nic.getL3NetworkUuid(), L3NetworkVO.class));
        List<String> tableUuids = tcp.getServiceUuidsByRouterUuid(nic.getVmInstanceUuid(), PolicyRouteTableVO.class.getSimpleName());
        List<IpRangeInventory> iprs = IpRangeHelper.getNormalIpRanges(l3Inv, IPv6Constants.IPv4);
        // IPv6-only NICs get no IPv4 policy routing. The L3 and range lookups above still run
        // before this check.
        if (nic.isIpv6OnlyNic()) {
            return false;
        }

        String accountUuid = Account.getAccountUuidOfResource(vrVO.getUuid());
        VirtualRouterVmInventory vrInv = VirtualRouterVmInventory.valueOf(vrVO);
        // if nic is guest nic ,add routing table  entry for system policy route
        if (VirtualRouterNicMetaData.isGuestNic(nic)) {
            if (tableUuids.isEmpty()) {
                return false;
            }
            List<PolicyRouteTableRouteEntryVO> routeEntryVos = new ArrayList<>();
            for (String tableUuid : tableUuids) {
                String formatCidr = formatNetworkCidr(iprs.get(0).getNetworkCidr());
                if (Q.New(PolicyRouteTableRouteEntryVO.class)
                        .eq(PolicyRouteTableRouteEntryVO_.tableUuid, tableUuid)
                        .eq(PolicyRouteTableRouteEntryVO_.destinationCidr, formatCidr).isExists()) {
                    continue;
                }
                PolicyRouteTableRouteEntryVO tableEntryVO = new PolicyRouteTableRouteEntryVO();
                tableEntryVO.setTableUuid(tableUuid);
                tableEntryVO.setDestinationCidr(formatCidr);
                tableEntryVO.setNextHopIp(iprs.get(0).getGateway());
                tableEntryVO.setUuid(Platform.getUuid());
                tableEntryVO.setAccountUuid(accountUuid);
                routeEntryVos.add(tableEntryVO);
            }
            dbf.persistCollection(routeEntryVos);
            return true;
        }

        // For an additional public NIC, the rule set and table are looked up by description first,
        // so an earlier attach is reused. A fresh number is allocated up front, but it is only
        // applied when a new row is created.
        if (VirtualRouterNicMetaData.isAddinitionalPublicNic(nic)) {
            int maxTableId = prMgr.getNextRuleSetName(nic.getVmInstanceUuid(), PolicyRouteType.EgressWhereComeFrom);
            PolicyRouteRuleSetVO routeRuleSetVO = Q.New(PolicyRouteRuleSetVO.class)
                    .eq(PolicyRouteRuleSetVO_.description, getTableDescription(vrInv.getUuid(), nic.getL3NetworkUuid()))
                    .find();
            if (routeRuleSetVO == null) {
                routeRuleSetVO = new PolicyRouteRuleSetVO();
                routeRuleSetVO.setUuid(Platform.getUuid());
                routeRuleSetVO.setName(getPolicyRouteRuleSetName(maxTableId));
                routeRuleSetVO.setVyosName(String.format("%s%d", PolicyRouteConstants.RULE_SET_PREFIX, maxTableId));
                routeRuleSetVO.setDescription(getTableDescription(vrInv.getUuid(), nic.getL3NetworkUuid()));
                routeRuleSetVO.setAccountUuid(accountUuid);
                routeRuleSetVO.setType(PolicyRouteType.EgressWhereComeFrom);
                dbf.persist(routeRuleSetVO);
                rcp.attachNetworkService(vrInv.getUuid(), PolicyRouteRuleSetVO.class.getSimpleName(), Arrays.asList(routeRuleSetVO.getUuid()));
            }

            PolicyRouteTableVO tableVO = Q.New(PolicyRouteTableVO.class)
                    .eq(PolicyRouteTableVO_.description, getTableDescription(vrInv.getUuid(), nic.getL3NetworkUuid()))
                    .find();
            if (tableVO == null) {
                tableVO = new PolicyRouteTableVO();
                tableVO.setTableNumber(maxTableId);
                tableVO.setDescription(getTableDescription(vrInv.getUuid(), nic.getL3NetworkUuid()));
                tableVO.setUuid(Platform.getUuid());
                tableVO.setAccountUuid(accountUuid);
                tableVO.setType(PolicyRouteType.EgressWhereComeFrom);
                dbf.persist(tableVO);
                tcp.attachNetworkService(vrInv.getUuid(), PolicyRouteTableVO.class.getSimpleName(), Arrays.asList(tableVO.getUuid()));
            }

            List<PolicyRouteTableRouteEntryVO> entryVOS = new ArrayList<>();
            if (!Q.New(PolicyRouteTableRouteEntryVO.class)
                    .eq(PolicyRouteTableRouteEntryVO_.tableUuid, tableVO.getUuid())
                    .eq(PolicyRouteTableRouteEntryVO_.destinationCidr, "0.0.0.0/0").isExists()) {
                PolicyRouteTableRouteEntryVO tableEntryVO = new PolicyRouteTableRouteEntryVO();
                tableEntryVO.setTableUuid(tableVO.getUuid());
                tableEntryVO.setDestinationCidr("0.0.0.0/0");
                tableEntryVO.setNextHopIp(iprs.get(0).getGateway());
                tableEntryVO.setUuid(Platform.getUuid());
                tableEntryVO.setAccountUuid(accountUuid);
                entryVOS.add(tableEntryVO);
            }

            String formatCidr = formatNetworkCidr(iprs.get(0).getNetworkCidr());
            if (!Q.New(PolicyRouteTableRouteEntryVO.class)
                    .eq(PolicyRouteTableRouteEntryVO_.tableUuid, tableVO.getUuid())
                    .eq(PolicyRouteTableRouteEntryVO_.destinationCidr, formatCidr).isExists()) {
                PolicyRouteTableRouteEntryVO tableEntryVO = new PolicyRouteTableRouteEntryVO();
                tableEntryVO.setTableUuid(tableVO.getUuid());
                tableEntryVO.setDestinationCidr(formatCidr);
                tableEntryVO.setNextHopIp(nic.getIp());
                tableEntryVO.setUuid(Platform.getUuid());
                tableEntryVO.setAccountUuid(accountUuid);
                entryVOS.add(tableEntryVO);
            }
            // hasIpv4 becomes the return value. If every guest NIC is IPv6-only, the rows are
            // still stored, but false is returned and no sync is triggered.
            boolean hasIpv4 = false;
            for (VmNicInventory pnic : vrInv.getGuestNics()) {
                if (pnic.isIpv6OnlyNic()) {
                    continue;
                }
                hasIpv4 = true;
                L3NetworkInventory pl3Inv = L3NetworkInventory.valueOf(dbf.findByUuid(pnic.getL3NetworkUuid(), L3NetworkVO.class));
                List<IpRangeInventory> piprs = IpRangeHelper.getNormalIpRanges(pl3Inv, IPv6Constants.IPv4);
                formatCidr = formatNetworkCidr(piprs.get(0).getNetworkCidr());
                if (Q.New(PolicyRouteTableRouteEntryVO.class)
                        .eq(PolicyRouteTableRouteEntryVO_.tableUuid, tableVO.getUuid())
                        .eq(PolicyRouteTableRouteEntryVO_.destinationCidr, formatCidr).isExists()) {
                    continue;
                }
                PolicyRouteTableRouteEntryVO tableEntryVO = new PolicyRouteTableRouteEntryVO();
                tableEntryVO.setTableUuid(tableVO.getUuid());
                tableEntryVO.setDestinationCidr(formatCidr);
                tableEntryVO.setNextHopIp(piprs.get(0).getGateway());
                tableEntryVO.setUuid(Platform.getUuid());
                tableEntryVO.setAccountUuid(accountUuid);
                entryVOS.add(tableEntryVO);
            }
            if (!entryVOS.isEmpty()) {
                dbf.persistCollection(entryVOS);
            }

            // create the default rule
            if (!Q.New(PolicyRouteRuleVO.class).eq(PolicyRouteRuleVO_.ruleSetUuid, routeRuleSetVO.getUuid()).isExists()) {
                PolicyRouteRuleVO ruleVO = new PolicyRouteRuleVO();
                formatCidr = formatNetworkCidr(iprs.get(0).getNetworkCidr());
                ruleVO.setUuid(Platform.getUuid());
                ruleVO.setRuleNumber(PolicyRouteConstants.EgressWhereComeFromRuleNumber);
                ruleVO.setRuleSetUuid(routeRuleSetVO.getUuid());
                ruleVO.setTableUuid(tableVO.getUuid());
                ruleVO.setSourceIp(formatCidr);
                ruleVO.setState(PolicyRouteRuleState.enable);
                ruleVO.setAccountUuid(accountUuid);
                dbf.persist(ruleVO);
            }

            // l3NetworkRuleSet ref
            if (!Q.New(PolicyRouteRuleSetL3RefVO.class)
                    .eq(PolicyRouteRuleSetL3RefVO_.ruleSetUuid, routeRuleSetVO.getUuid())
                    .eq(PolicyRouteRuleSetL3RefVO_.l3NetworkUuid, nic.getL3NetworkUuid()).isExists()) {
                PolicyRouteRuleSetL3RefVO l3RefVO = new PolicyRouteRuleSetL3RefVO();
                l3RefVO.setL3NetworkUuid(nic.getL3NetworkUuid());
                l3RefVO.setRuleSetUuid(routeRuleSetVO.getUuid());
                dbf.persist(l3RefVO);
            }
            return hasIpv4;
        }

        // NICs that are neither guest nor additional public (for example the primary public or
        // management NIC) need no change.
        return false;
    }

    @Override
    @AsyncSafe
    public void afterAttachNic(VmNicInventory nic, Completion completion) {
        List<PolicyRouteRuleSetVO> ruleSetVos = getPolicyRouteRuleSetVO(nic.getVmInstanceUuid());
        if (ruleSetVos.isEmpty()) {
            logger.debug(String.format("system policy route is not enabled for virtual router [uuid:%s]", nic.getVmInstanceUuid()));
            completion.success();
            return;
        }

        if (attachSystemPolicyRoute(nic)) {
            prMgr.syncPolicyRoute(nic.getVmInstanceUuid(), false, completion);
        } else {
            completion.success();
        }
    }

    /**
     * Mirror of attachSystemPolicyRoute; returns false when the router has no bound tables,
     * leaving the caller to skip the sync.
     */
    @Transactional
    protected boolean detachSystemPolicyRoute(VmNicInventory nic) {
        List<String> tableUuids = tcp.getServiceUuidsByRouterUuid(nic.getVmInstanceUuid(), PolicyRouteTableVO.class.getSimpleName());
        if (tableUuids.isEmpty()) {
            return false;
        }

        L3NetworkInventory l3Inv = L3NetworkInventory.valueOf(dbf.findByUuid(nic.getL3NetworkUuid(), L3NetworkVO.class));
        List<IpRangeInventory> iprs = IpRangeHelper.getNormalIpRanges(l3Inv, IPv6Constants.IPv4);
        // A guest NIC's route is removed from every bound table by matching its formatted CIDR,
        // which must equal the string stored on attach.
        if (VirtualRouterNicMetaData.isGuestNic(nic) && !nic.isIpv6OnlyNic()) {
            String formatCidr = formatNetworkCidr(iprs.get(0).getNetworkCidr());
            SQL.New(PolicyRouteTableRouteEntryVO.class).in(PolicyRouteTableRouteEntryVO_.tableUuid, tableUuids)
                    .eq(PolicyRouteTableRouteEntryVO_.destinationCidr, formatCidr).delete();
            return true;
        }

        if (VirtualRouterNicMetaData.isAddinitionalPublicNic(nic) && !nic.isIpv6OnlyNic()) {
            VirtualRouterVmVO vrVO = dbf.findByUuid(nic.getVmInstanceUuid(), VirtualRouterVmVO.class);
            VirtualRouterVmInventory vrInv = VirtualRouterVmInventory.valueOf(vrVO);
            String description = getTableDescription(nic.getVmInstanceUuid(), nic.getL3NetworkUuid());
            // The table and rule set are found by the same description key used on attach.
            // limit(1) picks one row if several share the description.
            PolicyRouteTableVO tableVO = Q.New(PolicyRouteTableVO.class)
                    .eq(PolicyRouteTableVO_.description, description)
                    .limit(1).find();
            PolicyRouteRuleSetVO ruleSetVO = Q.New(PolicyRouteRuleSetVO.class)
                    .eq(PolicyRouteRuleSetVO_.description, description)
                    .limit(1).find();

            // Both rows must exist before anything is deleted. When either is missing nothing is
            // removed, yet true is still returned, so a sync runs anyway.
            if (ruleSetVO != null && tableVO != null) {
                SQL.New(PolicyRouteRuleVO.class).eq(PolicyRouteRuleVO_.ruleSetUuid, ruleSetVO.getUuid()).delete();
                SQL.New(PolicyRouteRuleSetL3RefVO.class).eq(PolicyRouteRuleSetL3RefVO_.ruleSetUuid, ruleSetVO.getUuid())
                        .eq(PolicyRouteRuleSetL3RefVO_.l3NetworkUuid, nic.getL3NetworkUuid()).delete();
                rcp.detachNetworkService(vrInv.getUuid(), PolicyRouteRuleSetVO.class.getSimpleName(), Arrays.asList(ruleSetVO.getUuid()));
                SQL.New(PolicyRouteRuleSetVO.class).eq(ResourceVO_.uuid, ruleSetVO.getUuid()).delete();

                tcp.detachNetworkService(vrInv.getUuid(), PolicyRouteTableVO.class.getSimpleName(), Arrays.asList(tableVO.getUuid()));
                SQL.New(PolicyRouteTableRouteEntryVO.class).eq(PolicyRouteTableRouteEntryVO_.tableUuid, tableVO.getUuid()).delete();
                SQL.New(PolicyRouteTableVO.class).eq(ResourceVO_.uuid, tableVO.getUuid()).delete();
            }
            return true;
        }

        return false;
    }

    @Override
    @AsyncSafe
    public void afterAttachNicRollback(VmNicInventory nic, NoErrorCompletion completion) {
        List<PolicyRouteRuleSetVO> ruleSetVos = getPolicyRouteRuleSetVO(nic.getVmInstanceUuid());
        if (ruleSetVos.isEmpty()) {
            logger.debug(String.format("system policy route is not enabled for virtual router [uuid:%s]", nic.getVmInstanceUuid()));
            completion.done();
            return;
        }

        if (detachSystemPolicyRoute(nic)) {
            prMgr.syncPolicyRoute(nic.getVmInstanceUuid(), false, new EgressWhereComeFromManagerImpl$2(this, completion, new AsyncBackup[0], completion));
        } else {
            completion.done();
        }
    }

    @Override
    @AsyncSafe
    public void beforeDetachNic(VmNicInventory nic, Completion completion) {
        List<PolicyRouteRuleSetVO> ruleSetVos = getPolicyRouteRuleSetVO(nic.getVmInstanceUuid());
        if (ruleSetVos.isEmpty()) {
            logger.debug(String.format("system policy route is not enabled for virtual router [uuid:%s]", nic.getVmInstanceUuid()));
            completion.success();
            return;
        }

        if (detachSystemPolicyRoute(nic)) {
            prMgr.syncPolicyRoute(nic.getVmInstanceUuid(), false, new EgressWhereComeFromManagerImpl$3(this, completion, new AsyncBackup[0], completion));
        } else {
            completion.success();
        }
    }

    @Override
    @AsyncSafe
    public void beforeDetachNicRollback(VmNicInventory nic, NoErrorCompletion completion) {
        List<PolicyRouteRuleSetVO> ruleSetVos = getPolicyRouteRuleSetVO(nic.getVmInstanceUuid());
        if (ruleSetVos.isEmpty()) {
            logger.debug(String.format("system policy route is not enabled for virtual router [uuid:%s]", nic.getVmInstanceUuid()));
            completion.done();
            return;
        }

        if (attachSystemPolicyRoute(nic)) {
            prMgr.syncPolicyRoute(nic.getVmInstanceUuid(), false, new EgressWhereComeFromManagerImpl$4(this, completion, new AsyncBackup[0], completion));
        } else {
            completion.done();
        }
    }
}
