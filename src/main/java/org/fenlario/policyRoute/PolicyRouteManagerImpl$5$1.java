/*
 * Completion that the detach task in PolicyRouteManagerImpl$5 passes to the backend's
 * syncPolicyRoute. Both outcomes publish the detach event through the manager's bus and then call
 * next() on the chain taken from the task. On failure the error code is set on the event first.
 * Each callback runs a thread-context before advice, then nests the AsyncBackup advice around the
 * CompletionSingleCall advice around its body.
 */
package org.fenlario.policyRoute;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class PolicyRouteManagerImpl$5$1 extends Completion {
    final PolicyRouteManagerImpl$5 parent;
    private final APIDetachPolicyRouteRuleSetFromL3Event val$evt;
    private final SyncTaskChain val$chain;

    PolicyRouteManagerImpl$5$1(final PolicyRouteManagerImpl$5 parent, final AsyncBackup backup, final AsyncBackup[] backups, final APIDetachPolicyRouteRuleSetFromL3Event val$evt, final SyncTaskChain val$chain) {
        super(backup, backups);
        this.parent = parent;
        this.val$evt = val$evt;
        this.val$chain = val$chain;
        // Only the HasThreadContext after advice runs here; there is no PassMaskWords step as in
        // the task constructors.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new PolicyRouteManagerImpl$5$1$AjcClosure3(new Object[]{this}));
    }

    @Override
    public void fail(final ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        // The ErrorCode rides in slot 1 of the closure array, where AjcClosure7 reads it back.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new PolicyRouteManagerImpl$5$1$AjcClosure7(new Object[]{this, errorCode}));
    }

    // success body, reached through the AsyncBackup and CompletionSingleCall around advice
    static final void success_aroundBody0(PolicyRouteManagerImpl$5$1 self) {
        self.parent.manager.bus.publish(self.val$evt);
        // next() comes after publish, so the event is out before the chain moves on; failure keeps
        // the same order.
        self.val$chain.next();
    }

    static final void success_aroundBody2(PolicyRouteManagerImpl$5$1 completion) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion,
                new PolicyRouteManagerImpl$5$1$AjcClosure1(new Object[]{completion}));
    }

    // fail body, reached through the AsyncBackup and CompletionSingleCall around advice
    static final void fail_aroundBody4(PolicyRouteManagerImpl$5$1 self, ErrorCode errorCode) {
        // The error is set before publishing, so the published event carries it.
        self.val$evt.setError(errorCode);
        self.parent.manager.bus.publish(self.val$evt);
        self.val$chain.next();
    }

    static final void fail_aroundBody6(PolicyRouteManagerImpl$5$1 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion,
                new PolicyRouteManagerImpl$5$1$AjcClosure5(new Object[]{completion, errorCode}));
    }
}
