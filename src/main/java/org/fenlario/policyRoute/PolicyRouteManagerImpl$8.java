/*
 * Callback that ends the creation of a policy route rule. On success it loads the rule row by
 * UUID, sets it as the event inventory and publishes the event. On failure it removes the row,
 * sets the error code and publishes the same event. Each callback goes through a fixed chain: the
 * SetThreadContextAspect before-advice, then the AsyncBackupAspect around-advice with a closure,
 * then a static body that hands another closure to the CompletionSingleCallAspect around-advice,
 * which finally reaches the work body.
 */
package org.fenlario.policyRoute;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class PolicyRouteManagerImpl$8 extends Completion {
    /**
     * The event sent on both paths, carrying either the loaded inventory or the error code.
     */
    private final APICreatePolicyRouteRuleEvent evt;
    /**
     * The rule row being finished; its UUID is the key for the read on success and the delete on
     * failure.
     */
    private final PolicyRouteRuleVO vo;
    final PolicyRouteManagerImpl manager;
    
    PolicyRouteManagerImpl$8(PolicyRouteManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APICreatePolicyRouteRuleEvent evt, PolicyRouteRuleVO vo) {
       super(backup, backups);
       this.manager = manager;
       this.evt = evt;
       this.vo = vo;
       // Called last in the constructor, so the after-advice gets an object whose fields are
       // already set.
       HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
    
    @Override
    public void success() {
       SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
       // Closure3 leads to success_aroundBody2, so the single-call advice runs inside the backup
       // advice.
       AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new PolicyRouteManagerImpl$8$AjcClosure3(new Object[]{this}));
    }
    
    @Override
    public void fail(ErrorCode errorCode) {
       SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
       // Packing {this, errorCode} lets the closures downstream pass the error code on to the
       // failure body.
       AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new PolicyRouteManagerImpl$8$AjcClosure7(new Object[]{this, errorCode}));
    }
    
    static final void success_aroundBody0(PolicyRouteManagerImpl$8 ajc$this) {
       // Reads the rule back from the database, so the inventory reflects the stored row and not
       // the in-memory vo.
       ajc$this.evt.setInventory(PolicyRouteRuleInventory.valueOf(ajc$this.manager.dbf.findByUuid(ajc$this.vo.getUuid(), PolicyRouteRuleVO.class)));
       ajc$this.manager.bus.publish(ajc$this.evt);
    }
    
    // guards the success body so that it runs only once
    static final void success_aroundBody2(PolicyRouteManagerImpl$8 completion) {
       CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new PolicyRouteManagerImpl$8$AjcClosure1(new Object[]{completion}));
    }
    
    static final void fail_aroundBody4(PolicyRouteManagerImpl$8 ajc$this, ErrorCode errorCode) {
       // Deletes the rule row by its UUID before the error event goes out.
       ajc$this.manager.dbf.removeByPrimaryKey(ajc$this.vo.getUuid(), PolicyRouteRuleVO.class);
       ajc$this.evt.setError(errorCode);
       ajc$this.manager.bus.publish(ajc$this.evt);
    }
    
    // guards the fail body so that it runs only once
    static final void fail_aroundBody6(PolicyRouteManagerImpl$8 completion, ErrorCode errorCode) {
       CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new PolicyRouteManagerImpl$8$AjcClosure5(new Object[]{completion, errorCode}));
    }
 }
