/*
 * Workflow step that fills the shared PolicyRouteRuleSetVO from the create message and stores it
 * through manager.dbf, then removes that same object on rollback. The uuid set here is what later
 * steps holding this vo read.
 */
package org.fenlario.policyRoute;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;

class CreateRuleSetFlow implements Flow {
    String __name__ = "create-ruleset";

    final PolicyRouteManagerImpl manager;
    private final APICreatePolicyRouteRuleSetMsg msg;
    private final PolicyRouteRuleSetVO vo;

    CreateRuleSetFlow(PolicyRouteManagerImpl manager, APICreatePolicyRouteRuleSetMsg msg, PolicyRouteRuleSetVO vo) {
        this.manager = manager;
        this.msg = msg;
        this.vo = vo;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // valueOf throws IllegalArgumentException when the message type names no PolicyRouteType
        // constant, so run stops before anything is stored.
        PolicyRouteType ruleType = PolicyRouteType.valueOf(msg.getType());

        // A caller-supplied resource uuid wins; a fresh one comes from Platform only when it is
        // null.
        vo.setUuid(msg.getResourceUuid() == null ? Platform.getUuid() : msg.getResourceUuid());
        vo.setName(msg.getName());
        // The stored name is RULE_SET_PREFIX followed directly by the value getNextRuleSetName
        // returns for this router and type.
        vo.setVyosName(String.format("%s%s", PolicyRouteConstants.RULE_SET_PREFIX,
                manager.getNextRuleSetName(msg.getvRouterUuid(), ruleType)));
        vo.setDescription(msg.getDescription());
        // For EgressWhereComeFrom rule sets the caller's description is replaced with one naming
        // the router.
        if (ruleType == PolicyRouteType.EgressWhereComeFrom) {
            vo.setDescription(String.format("policy-rule-set-for-virtual-router-%s", msg.getvRouterUuid()));
        }
        vo.setAccountUuid(msg.getSession().getAccountUuid());
        vo.setType(PolicyRouteType.valueOf(msg.getType()));
        manager.dbf.persistAndRefresh(vo);
        trigger.next();
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        manager.dbf.remove(vo);
        trigger.rollback();
    }
}
