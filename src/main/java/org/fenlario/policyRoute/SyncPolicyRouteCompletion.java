/*
 * Completion given to the backend's syncPolicyRoute call; it turns the backend's outcome into
 * workflow progress. Success calls next on the stored trigger, and fail passes the error code to
 * trigger.fail. Each outcome first runs the thread-context before-advice, then two layers of
 * around-advice, the async-backup aspect and inside it the single-call aspect, before reaching the
 * body that touches the trigger.
 */
package org.fenlario.policyRoute;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

class SyncPolicyRouteCompletion extends Completion {

    final SyncPolicyRouteFlow flow;
    private final FlowTrigger trigger;

    SyncPolicyRouteCompletion(SyncPolicyRouteFlow flow, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
        super(backup, backups);
        this.flow = flow;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        // Success chain: Closure3 runs success_aroundBody2, which wraps Closure1 in the
        // single-call advice, and Closure1 finally runs success_aroundBody0.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new SyncPolicyRouteCompletionAjcClosure3(new Object[]{this}));
    }

    static final void success_aroundBody0(SyncPolicyRouteCompletion completion) {
        completion.trigger.next();
    }

    static final void success_aroundBody2(SyncPolicyRouteCompletion completion) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new SyncPolicyRouteCompletionAjcClosure1(new Object[]{completion}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        // Fail chain: Closure7 runs fail_aroundBody6, which wraps Closure5 in the single-call
        // advice, and Closure5 runs fail_aroundBody4 with the error code from its stored slot 1.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new SyncPolicyRouteCompletionAjcClosure7(new Object[]{this, errorCode}));
    }

    static final void fail_aroundBody4(SyncPolicyRouteCompletion completion, ErrorCode errorCode) {
        completion.trigger.fail(errorCode);
    }

    static final void fail_aroundBody6(SyncPolicyRouteCompletion completion, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new SyncPolicyRouteCompletionAjcClosure5(new Object[]{completion, errorCode}));
    }
}
