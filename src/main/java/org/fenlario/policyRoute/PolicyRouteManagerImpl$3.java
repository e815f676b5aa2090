/*
 * Chain task that deletes the policy route rule set named by a deletion message and answers that
 * message. Its sync signature is taken from the manager for the message's rule-set UUID, so tasks
 * whose signatures match share a chain. run() passes through thread-context and async-backup
 * advice to run_aroundBody2, which wraps run_aroundBody0 in log-safe advice.
 * Egress-where-come-from rule sets go to their own manager with a $3$1 completion. Other rule sets
 * have their rules, L3 references and rule-set row deleted, then the task either replies at once
 * or sends a sync message whose $3$2 callback replies.
 */
package org.fenlario.policyRoute;

import java.util.HashSet;
import java.util.List;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.SQL;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;

class PolicyRouteManagerImpl$3 extends ChainTask {
    /**
     * Shared with both callbacks, which reach the bus through it.
     */
    final PolicyRouteManagerImpl manager;
    private final PolicyRouteRuleSetDeletionMsg msg;
    /**
     * Not private because $3$2 reads task.reply to answer the message.
     */
    final PolicyRouteRuleSetDeletionReply reply;

    PolicyRouteManagerImpl$3(PolicyRouteManagerImpl impl, AsyncBackup backup, AsyncBackup[] backups, PolicyRouteRuleSetDeletionMsg msg, PolicyRouteRuleSetDeletionReply reply) {
        super(backup, backups);
        this.manager = impl;
        this.msg = msg;
        this.reply = reply;
        // The finally block makes the mask-words after-advice run even if the thread-context
        // advice throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    /**
     * Signature is obtained from the manager using the message's rule-set UUID.
     */
    public String getSyncSignature() {
        return manager.getPolicyRouteRuleSetSignature(msg.getRuleSetUuid());
    }

    // advice chain: thread context, async backup, then log-safe around the body
    @Override
    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                new PolicyRouteManagerImpl$3$AjcClosure3(new Object[]{this, chain}));
    }

    @Override
    public String getName() {
        return "delete-policy-route-ruleSet";
    }

    /**
     * Loads the rule set by UUID; its type chooses between delegation and direct deletion.
     */
    static final void run_aroundBody0(PolicyRouteManagerImpl$3 self, SyncTaskChain chain) {
        PolicyRouteRuleSetVO ruleSetVO = self.manager.dbf.findByUuid(self.msg.getRuleSetUuid(), PolicyRouteRuleSetVO.class);
        // Egress-where-come-from sets are removed by their own manager, and the $3$1 completion
        // does the reply and chain.next(), so this path returns without either.
        if (ruleSetVO.getType() == PolicyRouteType.EgressWhereComeFrom) {
            self.manager.egressWhereComeFromManager.removeSystemPolicyRouteRuleSet(
                    PolicyRouteRuleSetInventory.valueOf(ruleSetVO),
                    new PolicyRouteManagerImpl$3$1(self, chain, new AsyncBackup[0], self.msg, self.reply, chain));
            return;
        }
        // Router list fetched before the deletes below; whether it is empty decides if a sync
        // message is needed.
        List<String> vRouterUuids = self.manager.rcp.getVrUuidsByNetworkService(PolicyRouteRuleSetVO.class.getSimpleName(), self.msg.ruleSetUuid);

        // Child rows are removed first (rules, then L3 attachments), then the rule-set row by
        // primary key.
        SQL.New(PolicyRouteRuleVO.class).eq(PolicyRouteRuleVO_.ruleSetUuid, self.msg.getRuleSetUuid()).delete();
        SQL.New(PolicyRouteRuleSetL3RefVO.class).eq(PolicyRouteRuleSetL3RefVO_.ruleSetUuid, self.msg.getRuleSetUuid()).delete();
        self.manager.dbf.removeByPrimaryKey(self.msg.getRuleSetUuid(), PolicyRouteRuleSetVO.class);

        // With no routers the plain reply goes out and the chain is released here. For routers [a,
        // a, b], the HashSet carries {a, b}, the message is routed by a (the list's first entry),
        // and $3$2 replies when the sync answers.
        if (vRouterUuids.isEmpty()) {
            self.manager.bus.reply(self.msg, self.reply);
            chain.next();
        } else {
            SyncPolicyRouteMsg dmsg = new SyncPolicyRouteMsg();
            dmsg.setvRouterUuids(new HashSet<>(vRouterUuids));
            self.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, PolicyRouteConstants.SERVICE_ID, vRouterUuids.iterator().next());
            self.manager.bus.send(dmsg, new PolicyRouteManagerImpl$3$2(self, chain, new AsyncBackup[0], self.msg, chain));
        }
    }

    /**
     * Adds the log-safe around-advice, passing closure 1 with the task and chain.
     */
    static final void run_aroundBody2(PolicyRouteManagerImpl$3 self, SyncTaskChain chain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(self,
                new PolicyRouteManagerImpl$3$AjcClosure1(new Object[]{self, chain}));
    }
}
