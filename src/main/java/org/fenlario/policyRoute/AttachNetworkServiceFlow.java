/*
 * Workflow step that attaches the rule set in vo to the virtual router named in the create
 * message, as a network service through manager.rcp, and detaches it again on rollback. run reads
 * vo's uuid, so vo must already hold the uuid that CreateRuleSetFlow.run assigns.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;
import java.util.Map;

import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;

class AttachNetworkServiceFlow implements Flow {
    String __name__ = "attach-network-service";

    final PolicyRouteManagerImpl manager;
    private final APICreatePolicyRouteRuleSetMsg msg;
    private final PolicyRouteRuleSetVO vo;

    AttachNetworkServiceFlow(PolicyRouteManagerImpl manager, APICreatePolicyRouteRuleSetMsg msg, PolicyRouteRuleSetVO vo) {
        this.manager = manager;
        this.msg = msg;
        this.vo = vo;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // The service type key is the simple class name of PolicyRouteRuleSetVO, and the list
        // holds only this rule set's uuid.
        manager.rcp.attachNetworkService(msg.getvRouterUuid(), PolicyRouteRuleSetVO.class.getSimpleName(),
                Arrays.asList(vo.getUuid()));
        trigger.next();
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        // Uses the same router uuid, type key and one-uuid list as run, so it removes exactly that
        // attachment.
        manager.rcp.detachNetworkService(msg.getvRouterUuid(), PolicyRouteRuleSetVO.class.getSimpleName(), Arrays.asList(vo.getUuid()));
        trigger.rollback();
    }
}
