/*
 * Serves the policy route service: handleMessage sorts each message by type into a private handle
 * method. That method builds an AspectJ join point and passes AsyncSafeAspect a closure, which
 * calls the matching static handle_aroundBodyN with the manager as ajc$this. The bodies store or
 * remove rows through dbf, keep router refs in step through the rcp and tcp config proxies, and
 * then push the router's config through syncPolicyRoute. syncPolicyRoute skips routers that are
 * not running and otherwise hands off to the backend. Rule set create and delete run as flow
 * chains, and getNextRuleSetName hands out free rule set numbers per router. Every ajc$tjp_N
 * static part is filled by the static initializer before any instance exists, and the injected
 * facades are shared by the handlers and by the package's completions, which reach them through
 * their manager field.
 */
package org.fenlario.policyRoute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cascade.CascadeFacade;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.core.workflow.FlowChain;
import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.header.Component;
import org.fenlario.header.Service;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * The plug-in's core and the "policyRoute" service. Each handler and syncPolicyRoute runs its body
 * through AsyncSafeAspect with its PolicyRouteManagerImpl$AjcClosureN, so an exception in a body
 * answers the message (or fails the completion) the join point carries.
 */
public class PolicyRouteManagerImpl implements PolicyRouteManager, Component, Service {
    /**
     * Package-visible so completions in this package log through it; PolicyRouteCompletion logs
     * its failed sync here.
     */
    static final CLogger logger = Utils.getLogger(PolicyRouteManagerImpl.class);

    /**
     * Package's completions and handlers reach the bus through their manager field, as
     * PolicyRouteCompletion and DeleteRuleSetDoneHandler do to publish their events.
     */
    @Autowired
    protected CloudBus bus;
    @Autowired
    protected DatabaseFacade dbf;
    @Autowired
    protected ThreadFacade thdf;
    /**
     * Used by PolicyRouteManagerImpl$12 to run the "deletion.delete" cascade over a rule set's
     * inventory.
     */
    @Autowired
    protected CascadeFacade casf;
    @Autowired
    protected PluginRegistry pluginRgty;
    /**
     * Holds the refs between rule sets and routers; getNextRuleSetName and getRuleSetsOfRouter
     * read a router's rule set uuids from it.
     */
    @Autowired
    protected PolicyRouteRuleSetConfigProxy rcp;
    /**
     * Holds the refs between policy route tables and routers: tables are attached on create and
     * detached from every listed router on delete, and getNextRuleSetName reads their numbers for
     * EgressWhereComeFrom.
     */
    @Autowired
    protected PolicyRouteTableConfigProxy tcp;
    /**
     * Decides here which of a router's rule sets getDefaultRuleSet returns.
     */
    @Autowired
    protected EgressWhereComeFromManager egressWhereComeFromManager;

    /**
     * Set once by ajc$preClinit from the static initializer; ajc$tjp_N belongs to the body
     * *_aroundBody(2N).
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static JoinPoint.StaticPart ajc$tjp_15;

    static {
        // Class initialization runs before any instance is created, so every handle method finds
        // its ajc$tjp_N already set.
        ajc$preClinit();
    }

    /**
     * The service has no startup work of its own and reports success at once.
     */
    @Override
    public boolean start() {
        return true;
    }

    /**
     * Nothing to release on stop, so stopping always reports success.
     */
    @Override
    public boolean stop() {
        return true;
    }

    @Override
    public String getId() {
        return PolicyRouteConstants.SERVICE_ID;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dispatch goes by runtime type in this order and the first matching check wins, so a
        // message class extending another listed class goes to whichever check comes first.
        if (msg instanceof SyncPolicyRouteMsg) {
            handle((SyncPolicyRouteMsg) msg);
        } else if (msg instanceof PolicyRouteRuleSetDeletionMsg) {
            handle((PolicyRouteRuleSetDeletionMsg) msg);
        } else if (msg instanceof APIGetPolicyRouteRuleSetFromVirtualRouterMsg) {
            handle((APIGetPolicyRouteRuleSetFromVirtualRouterMsg) msg);
        } else if (msg instanceof APIAttachPolicyRouteRuleSetToL3Msg) {
            handle((APIAttachPolicyRouteRuleSetToL3Msg) msg);
        } else if (msg instanceof APIDetachPolicyRouteRuleSetFromL3Msg) {
            handle((APIDetachPolicyRouteRuleSetFromL3Msg) msg);
        } else if (msg instanceof APICreatePolicyRouteTableMsg) {
            handle((APICreatePolicyRouteTableMsg) msg);
        } else if (msg instanceof APICreatePolicyRouteTableRouteEntryMsg) {
            handle((APICreatePolicyRouteTableRouteEntryMsg) msg);
        } else if (msg instanceof APICreatePolicyRouteRuleMsg) {
            handle((APICreatePolicyRouteRuleMsg) msg);
        } else if (msg instanceof APIDeletePolicyRouteRuleMsg) {
            handle((APIDeletePolicyRouteRuleMsg) msg);
        } else if (msg instanceof APIDeletePolicyRouteTableRouteEntryMsg) {
            handle((APIDeletePolicyRouteTableRouteEntryMsg) msg);
        } else if (msg instanceof APIDeletePolicyRouteRuleSetMsg) {
            handle((APIDeletePolicyRouteRuleSetMsg) msg);
        } else if (msg instanceof APIDeletePolicyRouteTableMsg) {
            handle((APIDeletePolicyRouteTableMsg) msg);
        } else if (msg instanceof APIUpdatePolicyRouteRuleSetMsg) {
            handle((APIUpdatePolicyRouteRuleSetMsg) msg);
        } else if (msg instanceof APICreatePolicyRouteRuleSetMsg) {
            handle((APICreatePolicyRouteRuleSetMsg) msg);
        } else {
            // Any type not listed above is handed back to the bus rather than dropped.
            bus.dealWithUnknownMessage(msg);
        }
    }

    // ---- woven entry points: each builds its join point and hands its closure to AsyncSafeAspect

    private void handle(SyncPolicyRouteMsg msg) {
        // The manager is both this and target and msg is the single argument, so AsyncSafeAspect
        // can find the message to answer. The closure state {this, msg, jp} is what the closure
        // unpacks for the body. Each handle method follows the same pairing: handle number N uses
        // ajc$tjp_N, AjcClosure(2N+1) and handle_aroundBody(2N), for example
        // APIDeletePolicyRouteTableMsg uses ajc$tjp_11, AjcClosure23 and handle_aroundBody22.
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure1(new Object[]{this, msg, jp}), jp);
    }

    private void handle(PolicyRouteRuleSetDeletionMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_1, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure3(new Object[]{this, msg, jp}), jp);
    }

    private void handle(APIGetPolicyRouteRuleSetFromVirtualRouterMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_2, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure5(new Object[]{this, msg, jp}), jp);
    }

    private void handle(APIAttachPolicyRouteRuleSetToL3Msg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_3, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure7(new Object[]{this, msg, jp}), jp);
    }

    private void handle(APIDetachPolicyRouteRuleSetFromL3Msg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_4, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure9(new Object[]{this, msg, jp}), jp);
    }

    private void handle(APICreatePolicyRouteTableMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_5, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure11(new Object[]{this, msg, jp}), jp);
    }

    private void handle(APICreatePolicyRouteTableRouteEntryMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_6, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure13(new Object[]{this, msg, jp}), jp);
    }

    private void handle(APICreatePolicyRouteRuleMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_7, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure15(new Object[]{this, msg, jp}), jp);
    }

    private void handle(APIDeletePolicyRouteRuleMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_8, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure17(new Object[]{this, msg, jp}), jp);
    }

    private void handle(APIDeletePolicyRouteTableRouteEntryMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_9, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure19(new Object[]{this, msg, jp}), jp);
    }

    private void handle(APIDeletePolicyRouteRuleSetMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_10, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure21(new Object[]{this, msg, jp}), jp);
    }

    private void handle(APIDeletePolicyRouteTableMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_11, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure23(new Object[]{this, msg, jp}), jp);
    }

    private void handle(APIUpdatePolicyRouteRuleSetMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_12, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure25(new Object[]{this, msg, jp}), jp);
    }

    private void handle(APICreatePolicyRouteRuleSetMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_13, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure27(new Object[]{this, msg, jp}), jp);
    }

    @Override
    public void syncPolicyRoute(String vRouterUuid, boolean noStateCheck, Completion completion) {
        // The flag is boxed for the join point and the closure state; AjcClosure29 unboxes it.
        Object flag = Conversions.booleanObject(noStateCheck);
        // The argument array must follow the parameter order of the ajc$tjp_14 signature: uuid,
        // boxed flag, completion.
        JoinPoint jp = Factory.makeJP(ajc$tjp_14, this, this, new Object[]{vRouterUuid, flag, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure29(new Object[]{this, vRouterUuid, flag, completion, jp}), jp);
    }

    /**
     * The body of the SyncPolicyRouteMsg loop for one router. Its WhileCompletion is among the
     * join point's arguments, so an exception here is added to the loop and the loop moves on.
     */
    private void lambda$0(ErrorCodeList errorCodeList, String routeVmUuid, WhileCompletion completion) {
        // The WhileCompletion in the arguments is what the advice can fail when this body throws,
        // so one router's exception does not stop the loop.
        JoinPoint jp = Factory.makeJP(ajc$tjp_15, this, this, new Object[]{errorCodeList, routeVmUuid, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new PolicyRouteManagerImpl$AjcClosure31(new Object[]{this, errorCodeList, routeVmUuid, completion, jp}), jp);
    }

    // ---- bodies

    static final void handle_aroundBody0(PolicyRouteManagerImpl ajc$this, SyncPolicyRouteMsg msg, JoinPoint joinPoint) {
        // A single reply is shared by all routers; PolicyRouteManagerImpl$2 sets at most one error
        // on it before answering.
        MessageReply reply = new MessageReply();
        // Every router is synced; failures are only collected by $1, and $2 answers with the
        // first one after all routers are done.
        ErrorCodeList errorCodeList = new ErrorCodeList();
        // Each router uuid goes through lambda$0 and its own join point. msg is passed twice to
        // $2: once as the AsyncBackup its super constructor takes and once as the message it
        // answers.
        new While<>(msg.getvRouterUuids()).each((routeVmUuid, completion) -> ajc$this.lambda$0(errorCodeList, routeVmUuid, completion))
                .run(new PolicyRouteManagerImpl$2(ajc$this, msg, new AsyncBackup[0], msg, reply, errorCodeList));
    }

    /**
     * msg again doubles as the AsyncBackup and as the message that $3 answers with the fresh
     * reply.
     */
    static final void handle_aroundBody2(PolicyRouteManagerImpl ajc$this, PolicyRouteRuleSetDeletionMsg msg, JoinPoint joinPoint) {
        // Deletions of one rule set queue on its signature in $3.
        ajc$this.thdf.chainSubmit(new PolicyRouteManagerImpl$3(ajc$this, msg, new AsyncBackup[0], msg, new PolicyRouteRuleSetDeletionReply()));
    }

    static final void handle_aroundBody4(PolicyRouteManagerImpl ajc$this, APIGetPolicyRouteRuleSetFromVirtualRouterMsg msg, JoinPoint joinPoint) {
        // Answered in place: the rule sets come straight from the database through
        // getRuleSetsOfRouter, with no async step.
        APIGetPolicyRouteRuleSetFromVirtualRouterReply reply = new APIGetPolicyRouteRuleSetFromVirtualRouterReply();
        reply.setInventories(PolicyRouteRuleSetInventory.valueOf(ajc$this.getRuleSetsOfRouter(msg.getVmInstanceUuid())));
        ajc$this.bus.reply(msg, reply);
    }

    static final void handle_aroundBody6(PolicyRouteManagerImpl ajc$this, APIAttachPolicyRouteRuleSetToL3Msg msg, JoinPoint joinPoint) {
        // The event takes the message id and goes with msg to PolicyRouteManagerImpl$4, which runs
        // on thdf's chain.
        APIAttachPolicyRouteRuleSetToL3Event evt = new APIAttachPolicyRouteRuleSetToL3Event(msg.getId());
        ajc$this.thdf.chainSubmit(new PolicyRouteManagerImpl$4(ajc$this, msg, new AsyncBackup[0], msg, evt));
    }

    static final void handle_aroundBody8(PolicyRouteManagerImpl ajc$this, APIDetachPolicyRouteRuleSetFromL3Msg msg, JoinPoint joinPoint) {
        APIDetachPolicyRouteRuleSetFromL3Event evt = new APIDetachPolicyRouteRuleSetFromL3Event(msg.getId());
        // The backend is looked up inside the body, before anything is queued, so a missing
        // backend throws IllegalStateException here, where AsyncSafeAspect catches it.
        VRouterPolicyRouteBackend bkd = ajc$this.getBackendFromVRouter(msg.getvRouterUuid());
        ajc$this.thdf.chainSubmit(new PolicyRouteManagerImpl$5(ajc$this, msg, new AsyncBackup[0], msg, evt, bkd));
    }

    static final void handle_aroundBody10(PolicyRouteManagerImpl ajc$this, APICreatePolicyRouteTableMsg msg, JoinPoint joinPoint) {
        APICreatePolicyRouteTableEvent evt = new APICreatePolicyRouteTableEvent(msg.getId());
        PolicyRouteTableVO vo = new PolicyRouteTableVO();
        // A caller-supplied resource uuid is kept; without one a fresh uuid is generated.
        vo.setUuid(msg.getResourceUuid() == null ? Platform.getUuid() : msg.getResourceUuid());
        vo.setTableNumber(msg.getNumber());
        vo.setDescription(msg.getDescription());
        vo.setType(PolicyRouteType.User);
        vo.setAccountUuid(msg.getSession().getAccountUuid());
        // The table is stored and attached before syncPolicyRoute starts. If the router is not
        // running, the sync succeeds at once and both stay in place.
        ajc$this.dbf.persistAndRefresh(vo);
        ajc$this.tcp.attachNetworkService(msg.getvRouterUuid(), PolicyRouteTableVO.class.getSimpleName(), Arrays.asList(vo.getUuid()));
        // $6 publishes the stored table, or on failure removes the row and the ref again.
        ajc$this.syncPolicyRoute(msg.getvRouterUuid(), false,
                new PolicyRouteManagerImpl$6(ajc$this, msg, new AsyncBackup[0], evt, vo, msg));
    }

    static final void handle_aroundBody12(PolicyRouteManagerImpl ajc$this, APICreatePolicyRouteTableRouteEntryMsg msg, JoinPoint joinPoint) {
        APICreatePolicyRouteTableRouteEntryEvent evt = new APICreatePolicyRouteTableRouteEntryEvent(msg.getId());
        PolicyRouteTableRouteEntryVO vo = new PolicyRouteTableRouteEntryVO();
        // Same uuid rule as for tables: the caller's resource uuid wins, otherwise a new one is
        // generated.
        vo.setUuid(msg.getResourceUuid() == null ? Platform.getUuid() : msg.getResourceUuid());
        vo.setTableUuid(msg.getTableUuid());
        vo.setDestinationCidr(msg.getDestinationCidr());
        vo.setNextHopIp(msg.getNextHopIp());
        // distance is optional in the API (1..100); a missing one is the lowest distance.
        vo.setDistance(msg.getDistance() == null ? 1 : msg.getDistance());
        vo.setAccountUuid(msg.getSession().getAccountUuid());
        // Unlike a table, an entry gets no network-service ref; it reaches a router only through
        // its tableUuid.
        ajc$this.dbf.persistAndRefresh(vo);
        ajc$this.syncPolicyRoute(msg.getvRouterUuid(), false,
                new PolicyRouteManagerImpl$7(ajc$this, msg, new AsyncBackup[0], evt, vo));
    }

    static final void handle_aroundBody14(PolicyRouteManagerImpl ajc$this, APICreatePolicyRouteRuleMsg msg, JoinPoint joinPoint) {
        APICreatePolicyRouteRuleEvent evt = new APICreatePolicyRouteRuleEvent(msg.getId());
        PolicyRouteRuleVO vo = new PolicyRouteRuleVO();
        vo.setUuid(msg.getResourceUuid() == null ? Platform.getUuid() : msg.getResourceUuid());
        vo.setRuleSetUuid(msg.getRuleSetUuid());
        vo.setTableUuid(msg.getTableUuid());
        vo.setRuleNumber(msg.getRuleNumber());
        // An empty string from the API is stored as null, the same as an omitted value, for all
        // four match fields.
        vo.setDestIp(emptyToNull(msg.getDestIp()));
        vo.setSourceIp(emptyToNull(msg.getSourceIp()));
        vo.setDestPort(emptyToNull(msg.getDestPort()));
        vo.setSourcePort(emptyToNull(msg.getSourcePort()));
        // The interceptor checked the protocol case-insensitively against the lower-case names.
        if (msg.getProtocol() != null && !msg.getProtocol().isEmpty()) {
            vo.setProtocol(PolicyRouteRuleProtocol.valueOf(msg.getProtocol().toLowerCase()));
        }
        // A missing state defaults to enable; a given one must match an enum constant name
        // exactly, or valueOf throws IllegalArgumentException inside the body.
        vo.setState(msg.getState() == null ? PolicyRouteRuleState.enable : PolicyRouteRuleState.valueOf(msg.getState()));
        vo.setAccountUuid(msg.getSession().getAccountUuid());
        ajc$this.dbf.persistAndRefresh(vo);
        ajc$this.syncPolicyRoute(msg.getvRouterUuid(), false,
                new PolicyRouteManagerImpl$8(ajc$this, msg, new AsyncBackup[0], evt, vo));
    }

    static final void handle_aroundBody16(PolicyRouteManagerImpl ajc$this, APIDeletePolicyRouteRuleMsg msg, JoinPoint joinPoint) {
        APIDeletePolicyRouteRuleEvent evt = new APIDeletePolicyRouteRuleEvent(msg.getId());
        // A rule that is already gone still publishes a successful event, so a repeated delete is
        // not an error.
        if (!ajc$this.dbf.isExist(msg.getUuid(), PolicyRouteRuleVO.class)) {
            ajc$this.bus.publish(evt);
            return;
        }
        ajc$this.dbf.removeByPrimaryKey(msg.getUuid(), PolicyRouteRuleVO.class);
        // Without a router uuid, only the row is removed and nothing is pushed to any router.
        if (msg.getvRouterUuid() == null) {
            ajc$this.bus.publish(evt);
            return;
        }
        ajc$this.syncPolicyRoute(msg.getvRouterUuid(), false,
                new PolicyRouteManagerImpl$9(ajc$this, msg, new AsyncBackup[0], evt));
    }

    static final void handle_aroundBody18(PolicyRouteManagerImpl ajc$this, APIDeletePolicyRouteTableRouteEntryMsg msg, JoinPoint joinPoint) {
        APIDeletePolicyRouteTableRouteEntryEvent evt = new APIDeletePolicyRouteTableRouteEntryEvent(msg.getId());
        // Same three exits as deleting a rule: already gone, no router to sync, or sync through
        // $10.
        if (!ajc$this.dbf.isExist(msg.getUuid(), PolicyRouteTableRouteEntryVO.class)) {
            ajc$this.bus.publish(evt);
            return;
        }
        ajc$this.dbf.removeByPrimaryKey(msg.getUuid(), PolicyRouteTableRouteEntryVO.class);
        if (msg.getvRouterUuid() == null) {
            ajc$this.bus.publish(evt);
            return;
        }
        ajc$this.syncPolicyRoute(msg.getvRouterUuid(), false,
                new PolicyRouteManagerImpl$10(ajc$this, msg, new AsyncBackup[0], evt));
    }

    static final void handle_aroundBody20(PolicyRouteManagerImpl ajc$this, APIDeletePolicyRouteRuleSetMsg msg, JoinPoint joinPoint) {
        APIDeletePolicyRouteRuleSetEvent evt = new APIDeletePolicyRouteRuleSetEvent(msg.getId());
        PolicyRouteRuleSetVO vo = ajc$this.dbf.findByUuid(msg.getUuid(), PolicyRouteRuleSetVO.class);
        // A missing rule set publishes success at once and builds no chain.
        if (vo == null) {
            ajc$this.bus.publish(evt);
            return;
        }

        // The rule-set cascade extension receives these inventories as the issuer's context and
        // turns "deletion.delete" into one PolicyRouteRuleSetDeletionMsg per rule set.
        final String issuer = PolicyRouteRuleSetVO.class.getSimpleName();
        final List<PolicyRouteRuleSetInventory> ctx = new ArrayList<>();
        ctx.add(PolicyRouteRuleSetInventory.valueOf(vo));

        // The chain name carries the rule set uuid, so each deletion's chain can be told apart.
        FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName(String.format("delete-policy-route-ruleSet-%s", msg.getUuid()));
        // $11 and $12 share issuer and ctx, so the check and the delete cascade see the same
        // single inventory, and the delete only runs after the check flow calls next.
        chain.then(new PolicyRouteManagerImpl$11(ajc$this, issuer, ctx));
        chain.then(new PolicyRouteManagerImpl$12(ajc$this, issuer, ctx));
        // Exactly one of these ends the chain: the done handler publishes evt clean, and the error
        // handler sets the flow's error on it first.
        chain.done(new DeleteRuleSetDoneHandler(ajc$this, msg, evt));
        chain.error(new DeleteRuleSetErrorHandler(ajc$this, msg, evt));
        chain.start();
    }

    static final void handle_aroundBody22(PolicyRouteManagerImpl ajc$this, APIDeletePolicyRouteTableMsg msg, JoinPoint joinPoint) {
        APIDeletePolicyRouteTableEvent evt = new APIDeletePolicyRouteTableEvent(msg.getId());
        String tableUuid = msg.getUuid();
        // A table that does not exist publishes success right away, with no detach and no sync.
        if (!ajc$this.dbf.isExist(tableUuid, PolicyRouteTableVO.class)) {
            ajc$this.bus.publish(evt);
            return;
        }

        String type = PolicyRouteTableVO.class.getSimpleName();
        // LinkedHashSet drops duplicates and keeps the proxy's order, so each router is detached
        // once. For example, if the proxy returns [A, B] and the message names B, the set is {A,
        // B}; if the message names C, it is {A, B, C}.
        Set<String> routers = new LinkedHashSet<>(ajc$this.tcp.getVrUuidsByNetworkService(type, tableUuid));
        if (msg.getvRouterUuid() != null) {
            routers.add(msg.getvRouterUuid());
        }
        for (String vRouterUuid : routers) {
            // Each router loses its ref before the table row is removed.
            ajc$this.tcp.detachNetworkService(vRouterUuid, type, Arrays.asList(tableUuid));
        }

        // The table's entries go with it through the foreign key's ON DELETE CASCADE.
        ajc$this.dbf.removeByPrimaryKey(tableUuid, PolicyRouteTableVO.class);

        // Only one router is synced: the message's router if given, otherwise the first in the
        // set. With no message router and {A, B}, A is synced; with an empty set, the value is
        // null and the event is published at once.
        String vRouterUuid = msg.getvRouterUuid() != null ? msg.getvRouterUuid()
                : (routers.isEmpty() ? null : routers.iterator().next());
        if (vRouterUuid == null) {
            ajc$this.bus.publish(evt);
            return;
        }
        // PolicyRouteCompletion publishes evt on both outcomes; the table stays deleted either
        // way.
        ajc$this.syncPolicyRoute(vRouterUuid, false, new PolicyRouteCompletion(ajc$this, msg, new AsyncBackup[0], evt));
    }

    static final void handle_aroundBody24(PolicyRouteManagerImpl ajc$this, APIUpdatePolicyRouteRuleSetMsg msg, JoinPoint joinPoint) {
        APIUpdatePolicyRouteRuleSetEvent evt = new APIUpdatePolicyRouteRuleSetEvent(msg.getId());
        // The rule set is read as stored; only the fields the message sets are changed on it.
        PolicyRouteRuleSetVO vo = ajc$this.dbf.findByUuid(msg.getUuid(), PolicyRouteRuleSetVO.class);
        boolean update = false;
        if (msg.getName() != null) {
            vo.setName(msg.getName());
            update = true;
        }
        if (msg.getDescription() != null) {
            vo.setDescription(msg.getDescription());
            update = true;
        }
        // With neither name nor description given, nothing is written and the event carries the
        // row as read.
        if (update) {
            // The refreshed entity replaces vo, so the inventory reflects what was stored.
            vo = ajc$this.dbf.updateAndRefresh(vo);
        }
        evt.setInventory(PolicyRouteRuleSetInventory.valueOf(vo));
        ajc$this.bus.publish(evt);
    }

    static final void handle_aroundBody26(PolicyRouteManagerImpl ajc$this, APICreatePolicyRouteRuleSetMsg msg, JoinPoint joinPoint) {
        APICreatePolicyRouteRuleSetEvent evt = new APICreatePolicyRouteRuleSetEvent(msg.getId());
        // One vo is shared by the flows: CreateRuleSetFlow fills and stores it, the next flows
        // and the done handler read its uuid.
        PolicyRouteRuleSetVO vo = new PolicyRouteRuleSetVO();
        // The backend is looked up before the chain starts, so a missing backend throws in the
        // body and no flow runs.
        VRouterPolicyRouteBackend bkd = ajc$this.getBackendFromVRouter(msg.getvRouterUuid());

        FlowChain chain = FlowChainBuilder.newSimpleFlowChain();
        chain.setName(String.format("create-policy-route-ruleSet-on-vRouter-%s", msg.getvRouterUuid()));
        // Flows run in the order added: create the rule set, attach it, handle egress, then sync
        // through the backend fetched above.
        chain.then(new CreateRuleSetFlow(ajc$this, msg, vo));
        chain.then(new AttachNetworkServiceFlow(ajc$this, msg, vo));
        chain.then(new HandleEgressWhereComeFromFlow(ajc$this, msg));
        chain.then(new SyncPolicyRouteFlow(ajc$this, msg, bkd));
        // On success the done handler reads the rule set from the shared vo; on failure the error
        // handler publishes evt for msg.
        chain.done(new PublishCreateRuleSetEventHandler(ajc$this, msg, new AsyncBackup[0], vo, evt));
        chain.error(new PublishCreateRuleSetErrorHandler(ajc$this, msg, new AsyncBackup[0], msg, evt));
        chain.start();
    }

    static final void syncPolicyRoute_aroundBody28(PolicyRouteManagerImpl ajc$this, String vRouterUuid, boolean noStateCheck,
            Completion completion, JoinPoint joinPoint) {
        // A router that is not running gets its config when it connects again, so the call
        // succeeds at once unless the caller asked to skip the state check.
        if (!noStateCheck && !ajc$this.isRunningVRouter(vRouterUuid)) {
            logger.debug(String.format("virtual router[uuid:%s] is not running, skip syncing policy routes", vRouterUuid));
            completion.success();
            return;
        }
        // The backend is looked up only after the state check, so a stopped router succeeds even
        // with no backend registered.
        VRouterPolicyRouteBackend bkd = ajc$this.getBackendFromVRouter(vRouterUuid);
        // The backend receives a one-element list and the same noStateCheck flag and completion,
        // and it must end the completion itself.
        bkd.syncPolicyRoute(Arrays.asList(vRouterUuid), noStateCheck, completion);
    }

    static final void lambda$0_aroundBody30(PolicyRouteManagerImpl ajc$this, ErrorCodeList errorCodeList, String routeVmUuid,
            WhileCompletion completion, JoinPoint joinPoint) {
        // $1 adds a failure to errorCodeList and calls done() either way.
        ajc$this.syncPolicyRoute(routeVmUuid, false,
                new PolicyRouteManagerImpl$1(ajc$this, completion, new AsyncBackup[0], routeVmUuid, completion, errorCodeList));
    }

    // ---- PolicyRouteManager

    @Override
    public int getNextRuleSetName(String vRouterUuid, PolicyRouteType type) {
        // No numbers are reserved by the caller, so only stored rule sets and, for
        // EgressWhereComeFrom, tables count as used.
        return getNextRuleSetName(vRouterUuid, type, new ArrayList<>());
    }

    /**
     * The lowest number not yet used on the router for the type. Used numbers are those of its
     * rule sets' router-side names, for EgressWhereComeFrom also its tables' numbers, and
     * usedNames (numbers handed out but not stored yet).
     */
    @Override
    public int getNextRuleSetName(String vRouterUuid, PolicyRouteType type, List<Integer> usedNames) {
        // The caller's list is copied into a set, so it is left unchanged and duplicates collapse.
        Set<Integer> used = new HashSet<>(usedNames);

        List<String> ruleSetUuids = rcp.getServiceUuidsByRouterUuid(vRouterUuid, PolicyRouteRuleSetVO.class.getSimpleName());
        if (!ruleSetUuids.isEmpty()) {
            // Only the stored router-side names are read; numbers come from parsing them, so rule
            // sets whose names do not parse do not block any number.
            List<String> vyosNames = Q.New(PolicyRouteRuleSetVO.class).select(PolicyRouteRuleSetVO_.vyosName)
                    .in(ResourceVO_.uuid, ruleSetUuids).listValues();
            for (String vyosName : vyosNames) {
                // For a name made of RULE_SET_PREFIX followed by "12", 12 counts as used; a name
                // with another prefix, or with a non-numeric suffix, yields null and is ignored.
                Integer n = ruleSetNumber(vyosName);
                if (n != null) {
                    used.add(n);
                }
            }
        }

        // The system type draws from a bounded range and also avoids the numbers of the tables
        // attached to the router, so a rule set number never equals one of that router's table
        // numbers.
        if (type == PolicyRouteType.EgressWhereComeFrom) {
            List<String> tableUuids = tcp.getServiceUuidsByRouterUuid(vRouterUuid, PolicyRouteTableVO.class.getSimpleName());
            if (!tableUuids.isEmpty()) {
                List<Integer> numbers = Q.New(PolicyRouteTableVO.class).select(PolicyRouteTableVO_.tableNumber)
                        .in(ResourceVO_.uuid, tableUuids).listValues();
                used.addAll(numbers);
            }
            // Returns the lowest free value: if Start and Start+1 are used, the result is Start+2.
            for (int i = PolicyRouteConstants.EgressWhereComeFromRulesetStartId; i <= PolicyRouteConstants.EgressWhereComeFromRulesetEndId; i++) {
                if (!used.contains(i)) {
                    return i;
                }
            }
            // Every id in the range is taken; the exception escapes to whatever body called this
            // method.
            throw new IllegalStateException(String.format("no free system policy route rule set id left on virtual router[uuid:%s], ids %d-%d are all used",
                    vRouterUuid, PolicyRouteConstants.EgressWhereComeFromRulesetStartId, PolicyRouteConstants.EgressWhereComeFromRulesetEndId));
        }

        // User rule sets have no upper bound: starting at UserRuleSetStartId, the search moves up
        // past used numbers. If Start and Start+1 are used, the result is Start+2. Table numbers
        // do not count here.
        int i = PolicyRouteConstants.UserRuleSetStartId;
        while (used.contains(i)) {
            i++;
        }
        return i;
    }

    private static Integer ruleSetNumber(String vyosName) {
        // A null name or a name without the prefix is simply not a rule set number, rather than an
        // error.
        if (vyosName == null || !vyosName.startsWith(PolicyRouteConstants.RULE_SET_PREFIX)) {
            return null;
        }
        try {
            // Integer.parseInt accepts a leading sign, so a name of RULE_SET_PREFIX followed by
            // "-3" yields -3; overflow or other text ends in NumberFormatException and null.
            return Integer.parseInt(vyosName.substring(PolicyRouteConstants.RULE_SET_PREFIX.length()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public PolicyRouteRuleSetInventory getDefaultRuleSet(String vmInstanceUuid) {
        // A null uuid returns null without a query.
        if (vmInstanceUuid == null) {
            return null;
        }
        // The first rule set, in the order listByPrimaryKeys returns, that the egress manager
        // calls default wins; null if none is.
        for (PolicyRouteRuleSetVO vo : getRuleSetsOfRouter(vmInstanceUuid)) {
            PolicyRouteRuleSetInventory inv = PolicyRouteRuleSetInventory.valueOf(vo);
            if (egressWhereComeFromManager.isDefaultRuleSet(inv)) {
                return inv;
            }
        }
        return null;
    }

    // ---- helpers the woven parts call

    /** The rule sets on the router (for a router in an HA group, those of the group). */
    private List<PolicyRouteRuleSetVO> getRuleSetsOfRouter(String vRouterUuid) {
        List<String> ruleSetUuids = rcp.getServiceUuidsByRouterUuid(vRouterUuid, PolicyRouteRuleSetVO.class.getSimpleName());
        // The uuids come from the ref proxy and the rows from dbf; an empty uuid list passes
        // straight through to listByPrimaryKeys.
        return dbf.listByPrimaryKeys(ruleSetUuids, PolicyRouteRuleSetVO.class);
    }

    /**
     * The router's policy-route backend; the server hands in its implementation as an extension.
     */
    VRouterPolicyRouteBackend getBackendFromVRouter(String vRouterUuid) {
        // The first registered backend serves every router; vRouterUuid is only used in the error
        // message.
        List<VRouterPolicyRouteBackend> backends = pluginRgty.getExtensionList(VRouterPolicyRouteBackend.class);
        if (backends.isEmpty()) {
            // No registered backend leaves nothing to push config with, so this throws instead of
            // returning null.
            throw new IllegalStateException(String.format("no policy route backend found for virtual router[uuid:%s]", vRouterUuid));
        }
        return backends.get(0);
    }

    boolean isRunningVRouter(String vRouterUuid) {
        // A router with no row counts as not running, and so does one in any state other than
        // Running.
        VirtualRouterVmVO vo = dbf.findByUuid(vRouterUuid, VirtualRouterVmVO.class);
        return vo != null && vo.getState() == VmInstanceState.Running;
    }

    String getPolicyRouteRuleSetSignature(String ruleSetUuid) {
        // For a rule set uuid "abc", the result is "policy-route-ruleSet-abc", the key that $3
        // queues one rule set's deletions on.
        return String.format("policy-route-ruleSet-%s", ruleSetUuid);
    }

    private static String emptyToNull(String s) {
        // Both null and "" come back as null, and any other string, even blank spaces, is kept as
        // it is.
        return s == null || s.isEmpty() ? null : s;
    }

    /**
     * Publishes the delete-rule-set event once both cascades succeeded.
     */
    static class DeleteRuleSetDoneHandler extends FlowDoneHandler {
        private final PolicyRouteManagerImpl manager;
        private final APIDeletePolicyRouteRuleSetEvent evt;

        DeleteRuleSetDoneHandler(PolicyRouteManagerImpl manager, APIDeletePolicyRouteRuleSetMsg msg, APIDeletePolicyRouteRuleSetEvent evt) {
            super(msg);
            this.manager = manager;
            this.evt = evt;
        }

        @Override
        public void handle(Map data) {
            // Reached only after both flows called next, so evt goes out without an error.
            manager.bus.publish(evt);
        }
    }

    /**
     * Publishes the delete-rule-set event with the cascade's error.
     */
    static class DeleteRuleSetErrorHandler extends FlowErrorHandler {
        private final PolicyRouteManagerImpl manager;
        private final APIDeletePolicyRouteRuleSetMsg msg;
        private final APIDeletePolicyRouteRuleSetEvent evt;

        DeleteRuleSetErrorHandler(PolicyRouteManagerImpl manager, APIDeletePolicyRouteRuleSetMsg msg, APIDeletePolicyRouteRuleSetEvent evt) {
            super(msg);
            this.manager = manager;
            this.msg = msg;
            this.evt = evt;
        }

        @Override
        public void handle(ErrorCode errCode, Map data) {
            // The error is logged and set before publishing, so the event carries the flow's error
            // code.
            logger.warn(String.format("delete policy route ruleSet[uuid:%s] failed: %s", msg.getUuid(), errCode));
            evt.setError(errCode);
            manager.bus.publish(evt);
        }
    }

    private static void ajc$preClinit() {
        // The factory makes each static part from a kind, a method signature and a number. The
        // parameter types and names in each signature are colon-separated and must line up with
        // the argument arrays passed to makeJP.
        Factory factory = new Factory("PolicyRouteManagerImpl.java", PolicyRouteManagerImpl.class);
        String self = "org.fenlario.policyRoute.PolicyRouteManagerImpl";
        String pkg = "org.fenlario.policyRoute.";
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handle", self, pkg + "SyncPolicyRouteMsg", "msg", "", "void"), 141);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handle", self, pkg + "PolicyRouteRuleSetDeletionMsg", "msg", "", "void"), 163);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handle", self, pkg + "APIGetPolicyRouteRuleSetFromVirtualRouterMsg", "msg", "", "void"), 169);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handle", self, pkg + "APIAttachPolicyRouteRuleSetToL3Msg", "msg", "", "void"), 183);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handle", self, pkg + "APIDetachPolicyRouteRuleSetFromL3Msg", "msg", "", "void"), 189);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handle", self, pkg + "APICreatePolicyRouteTableMsg", "msg", "", "void"), 196);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handle", self, pkg + "APICreatePolicyRouteTableRouteEntryMsg", "msg", "", "void"), 230);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handle", self, pkg + "APICreatePolicyRouteRuleMsg", "msg", "", "void"), 262);
        ajc$tjp_8 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handle", self, pkg + "APIDeletePolicyRouteRuleMsg", "msg", "", "void"), 306);
        ajc$tjp_9 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handle", self, pkg + "APIDeletePolicyRouteTableRouteEntryMsg", "msg", "", "void"), 329);
        ajc$tjp_10 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handle", self, pkg + "APIDeletePolicyRouteRuleSetMsg", "msg", "", "void"), 352);
        ajc$tjp_11 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handle", self, pkg + "APIDeletePolicyRouteTableMsg", "msg", "", "void"), 398);
        ajc$tjp_12 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handle", self, pkg + "APIUpdatePolicyRouteRuleSetMsg", "msg", "", "void"), 436);
        ajc$tjp_13 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handle", self, pkg + "APICreatePolicyRouteRuleSetMsg", "msg", "", "void"), 457);
        // Three parameters in the order vRouterUuid, noStateCheck, completion, matching the array
        // that syncPolicyRoute builds with the boxed flag.
        ajc$tjp_14 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "syncPolicyRoute", self,
                        "java.lang.String:boolean:org.fenlario.header.core.Completion", "vRouterUuid:noStateCheck:completion", "", "void"), 488);
        // Three parameters matching lambda$0's argument array, with the WhileCompletion last as in
        // that array.
        ajc$tjp_15 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$0", self,
                        "org.fenlario.header.errorcode.ErrorCodeList:java.lang.String:org.fenlario.header.core.WhileCompletion",
                        "errorCodeList:routeVmUuid:completion", "", "void"), 144);
    }
}
