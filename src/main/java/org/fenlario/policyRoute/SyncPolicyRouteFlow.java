/*
 * Workflow step with no rollback that asks the backend to sync policy routes on the message's
 * virtual router. It skips the sync when the router is not running, or for EgressWhereComeFrom
 * requests with fewer than two rule-set services attached.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class SyncPolicyRouteFlow extends NoRollbackFlow {
    final PolicyRouteManagerImpl manager;
    private final APICreatePolicyRouteRuleSetMsg msg;
    private final VRouterPolicyRouteBackend bkd;

    SyncPolicyRouteFlow(PolicyRouteManagerImpl manager, APICreatePolicyRouteRuleSetMsg msg, VRouterPolicyRouteBackend bkd) {
        this.manager = manager;
        this.msg = msg;
        this.bkd = bkd;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        if(!manager.isRunningVRouter(msg.getvRouterUuid())) {
            trigger.next();
            return;
        }

        if (msg.getType().equals(PolicyRouteType.EgressWhereComeFrom.toString())) {
            List<String> ruleSetUuids = manager.rcp.getServiceUuidsByRouterUuid(
                    msg.getvRouterUuid(), PolicyRouteRuleSetVO.class.getSimpleName());

            // Example: with one attached rule-set uuid the size is 1, below 2, so the step moves
            // on without a sync.
            if (ruleSetUuids.size() < 2) {
                trigger.next();
                return;
            }
        }

        // The trigger serves both as the completion's backup and as the trigger it advances; the
        // completion calls next or fail once the backend answers.
        bkd.syncPolicyRoute(Arrays.asList(msg.getvRouterUuid()), true, new SyncPolicyRouteCompletion(this, trigger, new AsyncBackup[0], trigger));
    }
}
