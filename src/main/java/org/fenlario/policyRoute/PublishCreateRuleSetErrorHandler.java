/*
 * Failure handler for the create-rule-set workflow: it logs a warning naming the virtual router,
 * sets the error code on the create event and publishes that event on manager.bus. handle runs the
 * thread-context before-advice, then the async-backup around-advice, which proceeds to
 * handle_aroundBody0 through PublishCreateRuleSetErrorHandlerAjcClosure1.
 */
package org.fenlario.policyRoute;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class PublishCreateRuleSetErrorHandler extends FlowErrorHandler {
    final PolicyRouteManagerImpl manager;
    private final APICreatePolicyRouteRuleSetMsg msg;
    private final APICreatePolicyRouteRuleSetEvent evt;

    PublishCreateRuleSetErrorHandler(PolicyRouteManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APICreatePolicyRouteRuleSetMsg msg, APICreatePolicyRouteRuleSetEvent evt) {
        super(backup, backups);
        this.manager = manager;
        this.msg = msg;
        this.evt = evt;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        // The closure array holds this, errCode and data in that order, and the closure reads
        // errCode and data back from slots 1 and 2, so this layout must not change.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new PublishCreateRuleSetErrorHandlerAjcClosure1(new Object[]{this, errCode, data}));
    }

    /**
     * Static body with the handler's real work; the handler comes in as a parameter because the
     * closure calls it.
     */
    static final void handle_aroundBody0(PublishCreateRuleSetErrorHandler handler, ErrorCode errCode, Map data) {
        PolicyRouteManagerImpl.logger.warn(String.format("create policy route ruleset failed on vRouter[%s]", handler.msg.getvRouterUuid()));
        handler.evt.setError(errCode);
        handler.manager.bus.publish(handler.evt);
    }
}
