/*
 * Workflow step that passes the create message to manager.egressWhereComeFromManager only when its
 * type is EgressWhereComeFrom, and on rollback calls that manager's rollback for the same message.
 * For any other type both run and rollback just pass control on.
 */
package org.fenlario.policyRoute;

import java.util.Map;

import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;

class HandleEgressWhereComeFromFlow implements Flow {
    String __name__ = "handle-egressWhereComeFrom";

    final PolicyRouteManagerImpl manager;
    private final APICreatePolicyRouteRuleSetMsg msg;

    HandleEgressWhereComeFromFlow(PolicyRouteManagerImpl manager, APICreatePolicyRouteRuleSetMsg msg) {
        this.manager = manager;
        this.msg = msg;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // The comparison calls equals on the message's type string, so a null type throws
        // NullPointerException here.
        if(msg.getType().equals(PolicyRouteType.EgressWhereComeFrom.toString())) {
            manager.egressWhereComeFromManager.handleAPICreatePolicyRouteRuleSetMsg(msg);
        }
        trigger.next();
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        if(msg.getType().equals(PolicyRouteType.EgressWhereComeFrom.toString())) {
            manager.egressWhereComeFromManager.rollbackAPICreatePolicyRouteRuleSetMsg(msg);
        }
        trigger.rollback();
    }
}
