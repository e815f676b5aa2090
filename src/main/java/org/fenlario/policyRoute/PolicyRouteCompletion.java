/*
 * Publishes the waiting delete-table event on the manager's bus once the router sync that follows
 * the delete ends. success() and fail() each run the thread-context advice first, then the
 * async-backup around advice, then the single-call around advice, and only then reach the plain
 * bodies success_aroundBody0 or fail_aroundBody4. The same event object is used on both paths, so
 * the fail path changes it in place before the shared publish call.
 */
package org.fenlario.policyRoute;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * Completion of the router sync after a policy route table was deleted. Both outcomes publish the
 * delete event; only failure sets the error on it first. The table stays deleted either way.
 */
class PolicyRouteCompletion extends Completion {
    /**
     * Gives both plain bodies the bus they publish on.
     */
    final PolicyRouteManagerImpl manager;
    /**
     * One instance for both outcomes: fail sets its error in place rather than building a new
     * event.
     */
    private final APIDeletePolicyRouteTableEvent evt;

    PolicyRouteCompletion(PolicyRouteManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APIDeletePolicyRouteTableEvent evt) {
        super(backup, backups);
        this.manager = manager;
        this.evt = evt;
        // Runs the thread-context after-advice on the new object once its fields are set; success
        // and fail later run the set-thread-context advice on this same object before their
        // bodies.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        // Nesting on success: set thread context, then AsyncBackupAspect, then
        // CompletionSingleCallAspect, then the body.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new PolicyRouteCompletionAjcClosure3(new Object[]{this}));
    }

    static final void success_aroundBody0(PolicyRouteCompletion completion) {
        // Plain success body: nothing is set on evt here, so it goes out as it was handed in.
        completion.manager.bus.publish(completion.evt);
    }

    static final void success_aroundBody2(PolicyRouteCompletion completion) {
        // Middle layer of success: hands the single-call advice a closure holding only this
        // completion, which leads to success_aroundBody0.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new PolicyRouteCompletionAjcClosure1(new Object[]{completion}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        // Same order as success; the closure state is {this, errorCode}, so the code travels at
        // index 1.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new PolicyRouteCompletionAjcClosure7(new Object[]{this, errorCode}));
    }

    static final void fail_aroundBody4(PolicyRouteCompletion completion, ErrorCode errorCode) {
        // Only logs; String.format renders a null errorCode as "null".
        PolicyRouteManagerImpl.logger.warn(String.format("failed to sync policy routes after deleting a policy route table: %s", errorCode));
        // Must precede publish, or the event would go out without the error.
        completion.evt.setError(errorCode);
        completion.manager.bus.publish(completion.evt);
    }

    static final void fail_aroundBody6(PolicyRouteCompletion completion, ErrorCode errorCode) {
        // Middle layer of fail: the single-call advice gets a closure over this completion and
        // errorCode, leading to fail_aroundBody4.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new PolicyRouteCompletionAjcClosure5(new Object[]{completion, errorCode}));
    }
}
