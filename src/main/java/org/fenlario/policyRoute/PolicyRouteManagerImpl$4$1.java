/*
 * Completion callback for attaching a rule set to an L3 network. On success it publishes the API
 * event. On failure it deletes that pair's rule-set/L3 reference row, sets the error on the event
 * and publishes it. Both paths then advance the sync chain. success() and fail() apply the
 * thread-context before-advice and the async-backup around-advice with closures 3 and 7, which
 * reach the single-call guard wrappers success_aroundBody2 and fail_aroundBody6.
 */
package org.fenlario.policyRoute;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.SQL;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class PolicyRouteManagerImpl$4$1 extends Completion {
    /**
     * Task whose manager supplies the bus that publishes the event.
     */
    final PolicyRouteManagerImpl$4 task;
    /**
     * Event published as the result on both paths; fail sets its error first.
     */
    private final APIAttachPolicyRouteRuleSetToL3Event evt;
    private final SyncTaskChain chain;

    /**
     * Attach request whose rule-set and L3 UUIDs select the reference row removed on failure.
     */
    private final APIAttachPolicyRouteRuleSetToL3Msg msg;
    PolicyRouteManagerImpl$4$1(PolicyRouteManagerImpl$4 task, AsyncBackup backup, AsyncBackup[] backups, APIAttachPolicyRouteRuleSetToL3Event event, SyncTaskChain chain, APIAttachPolicyRouteRuleSetToL3Msg msg) {
        super(backup, backups);
        this.task = task;
        this.evt = event;
        this.chain = chain;
        this.msg = msg;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // advice chain: thread context, async backup, then single-call guard around the body
    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new PolicyRouteManagerImpl$4$1$AjcClosure3(new Object[]{this}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new PolicyRouteManagerImpl$4$1$AjcClosure7(new Object[]{this, errorCode}));
    }

    /**
     * Publishes the event unchanged, then releases the chain; the reference row is kept.
     */
    static final void success_aroundBody0(PolicyRouteManagerImpl$4$1 self) {
        self.task.manager.bus.publish(self.evt);
        self.chain.next();
    }

    /**
     * Wraps the success body in the single-call guard through closure 1.
     */
    static final void success_aroundBody2(PolicyRouteManagerImpl$4$1 self) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(self,
                new PolicyRouteManagerImpl$4$1$AjcClosure1(new Object[]{self}));
    }

    /**
     * Matching both UUIDs removes only this pair: if set S is attached to N1 and N2 and the N1
     * attach fails, only the S/N1 row goes. Cleanup happens before the error event is published.
     */
    static final void fail_aroundBody4(PolicyRouteManagerImpl$4$1 self, ErrorCode errorCode) {
        SQL.New(PolicyRouteRuleSetL3RefVO.class).eq(PolicyRouteRuleSetL3RefVO_.ruleSetUuid, self.msg.getRuleSetUuid())
                .eq(PolicyRouteRuleSetL3RefVO_.l3NetworkUuid, self.msg.getL3Uuid()).delete();
        self.evt.setError(errorCode);
        self.task.manager.bus.publish(self.evt);
        self.chain.next();
    }

    /**
     * Single-call guard for the failure path through closure 5, carrying the callback and error
     * code.
     */
    static final void fail_aroundBody6(PolicyRouteManagerImpl$4$1 self, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(self,
                new PolicyRouteManagerImpl$4$1$AjcClosure5(new Object[]{self, errorCode}));
    }
}
