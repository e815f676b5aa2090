/*
 * Detaches a policy route rule set from an L3 network as a chain task, using a backend passed in
 * by the caller. The body looks up the matching ref row and removes it. It then publishes the
 * event and advances the chain itself, or, when the vRouter is running, syncs that vRouter through
 * the backend and leaves both steps to a PolicyRouteManagerImpl$5$1 completion. run() layers
 * thread-context setup, AsyncBackup advice and LogSafe advice, in that order, around the body.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.Q;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;

class PolicyRouteManagerImpl$5 extends ChainTask {
    final PolicyRouteManagerImpl manager;
    private final APIDetachPolicyRouteRuleSetFromL3Msg val$msg;
    private final APIDetachPolicyRouteRuleSetFromL3Event val$evt;
    private final VRouterPolicyRouteBackend val$bkd;

    PolicyRouteManagerImpl$5(final PolicyRouteManagerImpl manager, final AsyncBackup backup, final AsyncBackup[] backups, final APIDetachPolicyRouteRuleSetFromL3Msg val$msg, final APIDetachPolicyRouteRuleSetFromL3Event val$evt, final VRouterPolicyRouteBackend val$bkd) {
        super(backup, backups);
        this.manager = manager;
        this.val$msg = val$msg;
        this.val$evt = val$evt;
        this.val$bkd = val$bkd;
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            // This sits in finally, so the PassMaskWords advice runs even when the
            // HasThreadContext advice throws.
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    public String getSyncSignature() {
        // Example: rule set rs1 and L3 l3a give detach-policy-route-ruleSet-rs1-from-l3-l3a.
        return String.format("detach-policy-route-ruleSet-%s-from-l3-%s", this.val$msg.getRuleSetUuid(), this.val$msg.getL3Uuid());
    }

    public void run(final SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        // AjcClosure3 carries {this, chain}; its run() reaches run_aroundBody2 and from there the
        // LogSafe advice.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                new PolicyRouteManagerImpl$5$AjcClosure3(new Object[]{this, chain}));
    }

    public String getName() {
        return "detach-policy-route-ruleSet-from-l3";
    }

    // task body, reached through the AsyncBackup and LogSafe around advice
    static final void run_aroundBody0(PolicyRouteManagerImpl$5 self, SyncTaskChain chain) {
        // The ref must match both the rule set uuid and the L3 uuid; find() yields null when no
        // row matches, and then there is nothing to detach and success is published at once.
        final PolicyRouteRuleSetL3RefVO ref = Q.New(PolicyRouteRuleSetL3RefVO.class).eq(PolicyRouteRuleSetL3RefVO_.ruleSetUuid, self.val$msg.getRuleSetUuid()).eq(PolicyRouteRuleSetL3RefVO_.l3NetworkUuid, self.val$msg.getL3Uuid()).find();
        if (ref == null) {
            self.manager.bus.publish(self.val$evt);
            chain.next();
            return;
        }
        // The ref is removed before the running check, so the row is gone even when no sync
        // follows.
        self.manager.dbf.remove(ref);
        if (!self.manager.isRunningVRouter(self.val$msg.getvRouterUuid())) {
            self.manager.bus.publish(self.val$evt);
            chain.next();
            return;
        }
        // The sync covers just the message's vRouter. The chain is both the completion's backup
        // and the chain its callbacks advance.
        self.val$bkd.syncPolicyRoute(Arrays.asList(self.val$msg.getvRouterUuid()), true,
                new PolicyRouteManagerImpl$5$1(self, chain, new AsyncBackup[0], self.val$evt, chain));
    }

    static final void run_aroundBody2(PolicyRouteManagerImpl$5 task, SyncTaskChain chain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task,
                new PolicyRouteManagerImpl$5$AjcClosure1(new Object[]{task, chain}));
    }
}
