/*
 * Bus callback for the sync message sent after a non-egress rule set's rows have been deleted. It
 * answers the original deletion message with the task's reply and then releases the sync chain.
 * run() applies the thread-context before-advice and then the async-backup around-advice, passing
 * closure 1 with this callback and the bus reply; that closure calls run_aroundBody0. The bus
 * reply only decides success or failure and is never sent back itself.
 */
package org.fenlario.policyRoute;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

class PolicyRouteManagerImpl$3$2 extends CloudBusCallBack {
    /**
     * Deletion task; its reply field is the object sent to the caller, so this callback builds no
     * reply of its own.
     */
    final PolicyRouteManagerImpl$3 task;
    /**
     * Deletion message that gets answered, not the sync message this callback responds to.
     */
    private final PolicyRouteRuleSetDeletionMsg msg;

    /**
     * Chain held by the deletion task, released once the reply has been sent.
     */
    private final SyncTaskChain chain;

    PolicyRouteManagerImpl$3$2(PolicyRouteManagerImpl$3 task, AsyncBackup backup, AsyncBackup[] backups, PolicyRouteRuleSetDeletionMsg msg, SyncTaskChain chain) {
        super(backup, backups);
        this.task = task;
        this.msg = msg;
        this.chain = chain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // advice chain: thread context, then async backup around the body
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new PolicyRouteManagerImpl$3$2$AjcClosure1(new Object[]{this, reply}));
    }

    /**
     * Branches only on the sync reply's success flag; both branches answer the same deletion
     * message.
     */
    static final void run_aroundBody0(PolicyRouteManagerImpl$3$2 self, MessageReply reply) {
        // A failed sync's error is copied onto the deletion reply. The deleted rows stay deleted.
        if (!reply.isSuccess()) {
            PolicyRouteManagerImpl.logger.warn(String.format("remove policy route tables [uuid:%s] failed because %s", self.msg.getRuleSetUuid(), reply.getError().toString()));
            self.task.reply.setError(reply.getError());
            self.task.manager.bus.reply(self.msg, self.task.reply);
            self.chain.next();
            return;
        }

        // On success, the deletion reply answers the deletion message. Each path calls
        // chain.next() exactly once.
        PolicyRouteManagerImpl.logger.debug(String.format("remove policy route tables [uuid:%s] success", self.msg.getRuleSetUuid()));
        self.task.manager.bus.reply(self.msg, self.task.reply);
        self.chain.next();
    }
}
