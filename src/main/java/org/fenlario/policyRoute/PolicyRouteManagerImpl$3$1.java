/*
 * Completion callback for a rule-set deletion that was handed to the egress-where-come-from
 * manager. It answers the pending deletion message with the reply it was given and then releases
 * the sync chain. success() and fail() set the thread context and then give the async-backup
 * around-advice a closure holding this callback, plus the error code in the failure case. The
 * success_aroundBody2 and fail_aroundBody6 helpers add the single-call guard around the real
 * bodies. The msg, reply and chain fields are the same objects the creating task holds, so the bus
 * sends the reply the task built.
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

class PolicyRouteManagerImpl$3$1 extends Completion {
    /**
     * Creating deletion task; the bodies use its manager field only for the bus.
     */
    final PolicyRouteManagerImpl$3 task;
    /**
     * Deletion message being answered; its rule-set UUID appears in both log lines.
     */
    private final PolicyRouteRuleSetDeletionMsg msg;
    /**
     * Reply sent back for msg; fail sets the error on this same object before sending it, success
     * sends it unchanged.
     */
    private final PolicyRouteRuleSetDeletionReply reply;

    /**
     * Sync chain of the deletion task; each body calls next() only after the reply has been handed
     * to the bus.
     */
    private final SyncTaskChain chain;

    PolicyRouteManagerImpl$3$1(PolicyRouteManagerImpl$3 task, AsyncBackup backup, AsyncBackup[] backups, PolicyRouteRuleSetDeletionMsg msg, PolicyRouteRuleSetDeletionReply reply, SyncTaskChain chain) {
        super(backup, backups);
        this.task = task;
        this.msg = msg;
        this.reply = reply;
        this.chain = chain;
        // After-construction thread-context advice, reached once every field has been assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // advice chain: thread context, async backup, then single-call guard around the body
    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new PolicyRouteManagerImpl$3$1$AjcClosure3(new Object[]{this}));
    }

    /**
     * Same order as success(): thread-context before-advice, then async-backup around-advice with
     * a closure carrying this callback and the error code.
     */
    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new PolicyRouteManagerImpl$3$1$AjcClosure7(new Object[]{this, errorCode}));
    }

    /**
     * Success body: logs the rule-set UUID, replies to msg with the untouched reply, then advances
     * the chain.
     */
    static final void success_aroundBody0(PolicyRouteManagerImpl$3$1 self) {
        PolicyRouteManagerImpl.logger.warn(String.format("remove policy route tables [uuid:%s] success", self.msg.getRuleSetUuid()));
        self.task.manager.bus.reply(self.msg, self.reply);
        self.chain.next();
    }

    /**
     * Wraps the success body in the single-call guard through closure 1, which holds only this
     * callback.
     */
    static final void success_aroundBody2(PolicyRouteManagerImpl$3$1 self) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(self,
                new PolicyRouteManagerImpl$3$1$AjcClosure1(new Object[]{self}));
    }

    /**
     * Failure body: logs the error's readable details, records the error on the reply so the
     * caller sees the failure, replies, then advances the chain.
     */
    static final void fail_aroundBody4(PolicyRouteManagerImpl$3$1 self, ErrorCode errorCode) {
        PolicyRouteManagerImpl.logger.debug(String.format("remove policy route tables [uuid:%s] failed:%n%s",
                self.msg.getRuleSetUuid(), errorCode.getReadableDetails()));
        self.reply.setError(errorCode);
        self.task.manager.bus.reply(self.msg, self.reply);
        self.chain.next();
    }

    /**
     * Single-call guard for the failure path, with closure 5 carrying the callback and the error
     * code.
     */
    static final void fail_aroundBody6(PolicyRouteManagerImpl$3$1 self, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(self,
                new PolicyRouteManagerImpl$3$1$AjcClosure5(new Object[]{self, errorCode}));
    }
}
