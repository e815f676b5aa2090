/*
 * Success handler for the create-rule-set workflow: it looks up the rule set by vo's uuid through
 * manager.dbf, sets it on the create event as a PolicyRouteRuleSetInventory and publishes the
 * event on manager.bus. handle runs the thread-context before-advice and the async-backup
 * around-advice, which reaches handle_aroundBody0 through
 * PublishCreateRuleSetEventHandlerAjcClosure1.
 */
package org.fenlario.policyRoute;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class PublishCreateRuleSetEventHandler extends FlowDoneHandler {
    final PolicyRouteManagerImpl manager;
    private final PolicyRouteRuleSetVO vo;
    private final APICreatePolicyRouteRuleSetEvent evt;

    PublishCreateRuleSetEventHandler(PolicyRouteManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, PolicyRouteRuleSetVO vo, APICreatePolicyRouteRuleSetEvent evt) {
        super(backup, backups);
        this.manager = manager;
        this.vo = vo;
        this.evt = evt;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        // The closure array holds this, then data; the closure reads data back from slot 1.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new PublishCreateRuleSetEventHandlerAjcClosure1(new Object[]{this, data}));
    }

    static final void handle_aroundBody0(PublishCreateRuleSetEventHandler handler, Map data) {
        // Publishes the row read back under vo's uuid rather than the in-memory vo itself.
        PolicyRouteRuleSetVO ruleSetVO = handler.manager.dbf.findByUuid(handler.vo.getUuid(), PolicyRouteRuleSetVO.class);
        handler.evt.setInventory(PolicyRouteRuleSetInventory.valueOf(ruleSetVO));
        handler.manager.bus.publish(handler.evt);
    }
}
