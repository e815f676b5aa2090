/*
 * Completion for creating a policy route table, bound to the table row, the create message and its
 * event. On success it reloads the row by uuid, sets it on the event as an inventory and publishes
 * the event. On failure it deletes that row and detaches the table uuid from the message's vRouter
 * as a network service keyed by PolicyRouteTableVO's simple class name, then sets the error and
 * publishes. Each callback runs a thread-context before advice, then the AsyncBackup advice around
 * the CompletionSingleCall advice around its body. No chain is held, so publishing is the last
 * step.
 */
package org.fenlario.policyRoute;

import java.util.Arrays;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class PolicyRouteManagerImpl$6 extends Completion {
    final PolicyRouteManagerImpl manager;
    private final APICreatePolicyRouteTableEvent val$evt;
    private final PolicyRouteTableVO val$vo;
    private final APICreatePolicyRouteTableMsg val$msg;

    PolicyRouteManagerImpl$6(final PolicyRouteManagerImpl manager, final AsyncBackup backup, final AsyncBackup[] backups, final APICreatePolicyRouteTableEvent val$evt, final PolicyRouteTableVO val$vo, final APICreatePolicyRouteTableMsg val$msg) {
        super(backup, backups);
        this.manager = manager;
        this.val$evt = val$evt;
        this.val$vo = val$vo;
        this.val$msg = val$msg;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new PolicyRouteManagerImpl$6$AjcClosure3(new Object[]{this}));
    }

    @Override
    public void fail(final ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        // The closure array {this, errorCode} keeps the ErrorCode in slot 1 for AjcClosure7 to
        // read.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new PolicyRouteManagerImpl$6$AjcClosure7(new Object[]{this, errorCode}));
    }

    // success body, reached through the AsyncBackup and CompletionSingleCall around advice
    static final void success_aroundBody0(PolicyRouteManagerImpl$6 self) {
        // Only the captured row's uuid is used; the inventory is built from the row that
        // findByUuid returns.
        self.val$evt.setInventory(PolicyRouteTableInventory.valueOf(self.manager.dbf.findByUuid(self.val$vo.getUuid(), PolicyRouteTableVO.class)));
        self.manager.bus.publish(self.val$evt);
    }

    static final void success_aroundBody2(PolicyRouteManagerImpl$6 completion) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion,
                new PolicyRouteManagerImpl$6$AjcClosure1(new Object[]{completion}));
    }

    // fail body: drops the new table and its network service ref, then reports the error
    static final void fail_aroundBody4(PolicyRouteManagerImpl$6 self, ErrorCode errorCode) {
        // The row goes first, by primary key, then the network service ref for the same uuid, and
        // only then is the failure published.
        self.manager.dbf.removeByPrimaryKey(self.val$vo.getUuid(), PolicyRouteTableVO.class);
        // The service type string is PolicyRouteTableVO, from getSimpleName(), and the uuid list
        // has one element.
        self.manager.tcp.detachNetworkService(self.val$msg.getvRouterUuid(), PolicyRouteTableVO.class.getSimpleName(), Arrays.asList(self.val$vo.getUuid()));
        self.val$evt.setError(errorCode);
        self.manager.bus.publish(self.val$evt);
    }

    static final void fail_aroundBody6(PolicyRouteManagerImpl$6 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion,
                new PolicyRouteManagerImpl$6$AjcClosure5(new Object[]{completion, errorCode}));
    }
}
