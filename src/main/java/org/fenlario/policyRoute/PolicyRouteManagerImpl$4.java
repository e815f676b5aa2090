/*
 * Attaches a policy route rule set to an L3 network as a chain task. run() goes through
 * thread-context setup, then the AsyncBackup and LogSafe around advice, and reaches
 * run_aroundBody0, which stores a rule set to L3 ref row. If the message's vRouter is not running,
 * the event is published and the chain advanced at once. Otherwise the backend's syncPolicyRoute
 * is called for that vRouter with a PolicyRouteManagerImpl$4$1 completion holding the chain, the
 * event and the message.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;

class PolicyRouteManagerImpl$4 extends ChainTask {
    final PolicyRouteManagerImpl manager;
    private final APIAttachPolicyRouteRuleSetToL3Msg val$msg;
    private final APIAttachPolicyRouteRuleSetToL3Event val$evt;

    PolicyRouteManagerImpl$4(final PolicyRouteManagerImpl manager, final AsyncBackup backup, final AsyncBackup[] backups, final APIAttachPolicyRouteRuleSetToL3Msg val$msg, final APIAttachPolicyRouteRuleSetToL3Event val$evt) {
        super(backup, backups);
        this.manager = manager;
        this.val$msg = val$msg;
        this.val$evt = val$evt;
        try {
            // The PassMaskWords after advice sits in finally, so it still runs when the
            // HasThreadContext advice throws.
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    public String getSyncSignature() {
        // Both uuids go into the signature: rule set rs1 and L3 l3a give
        // attach-policy-route-ruleSet-rs1-to-l3-l3a.
        return String.format("attach-policy-route-ruleSet-%s-to-l3-%s", this.val$msg.getRuleSetUuid(), this.val$msg.getL3Uuid());
    }

    public void run(final SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        // AjcClosure3 leads to run_aroundBody2, which wraps run_aroundBody0 in the LogSafe advice,
        // so the AsyncBackup advice is the outer layer.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                new PolicyRouteManagerImpl$4$AjcClosure3(new Object[]{this, chain}));
    }

    public String getName() {
        return "attach-policy-route-ruleSet-to-l3";
    }

    // task body, reached through the AsyncBackup and LogSafe around advice
    static final void run_aroundBody0(PolicyRouteManagerImpl$4 self, SyncTaskChain chain) {
        final VRouterPolicyRouteBackend bkd = self.manager.getBackendFromVRouter(self.val$msg.getvRouterUuid());
        final PolicyRouteRuleSetL3RefVO vo = new PolicyRouteRuleSetL3RefVO();
        vo.setL3NetworkUuid(self.val$msg.getL3Uuid());
        vo.setRuleSetUuid(self.val$msg.getRuleSetUuid());
        // The ref is persisted before the running check, so it is stored whether or not the
        // vRouter is running.
        self.manager.dbf.persist(vo);
        if (!self.manager.isRunningVRouter(self.val$msg.getvRouterUuid())) {
            self.manager.bus.publish(self.val$evt);
            chain.next();
            return;
        }
        // The sync gets a one-element list holding the message's vRouter uuid. The chain is passed
        // both as the completion's backup and as the chain it carries.
        bkd.syncPolicyRoute(Arrays.asList(self.val$msg.getvRouterUuid()), true,
                new PolicyRouteManagerImpl$4$1(self, chain, new AsyncBackup[0], self.val$evt, chain, self.val$msg));
    }

    static final void run_aroundBody2(PolicyRouteManagerImpl$4 task, SyncTaskChain chain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task,
                new PolicyRouteManagerImpl$4$AjcClosure1(new Object[]{task, chain}));
    }
}
