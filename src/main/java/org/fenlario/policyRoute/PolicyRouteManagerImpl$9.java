/*
 * Callback that ends the deletion of a policy route rule by publishing its event: unchanged on
 * success, with the error code set on failure. No database work happens here and no entity is
 * held. The path follows the same chain as the creation callbacks: SetThreadContextAspect
 * before-advice, AsyncBackupAspect around-advice, CompletionSingleCallAspect around-advice, then
 * the body.
 */
package org.fenlario.policyRoute;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class PolicyRouteManagerImpl$9 extends Completion {
    /**
     * The event published on both paths; only the fail path changes it before publishing.
     */
    private final APIDeletePolicyRouteRuleEvent evt;
    /**
     * Owner whose bus field is used to publish the event.
     */
    final PolicyRouteManagerImpl manager;
    
    PolicyRouteManagerImpl$9(PolicyRouteManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APIDeletePolicyRouteRuleEvent evt) {
       super(backup, backups);
       this.manager = manager;
       this.evt = evt;
       // Runs after evt and manager are set, so the after-advice receives a fully built
       // completion.
       HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
    
    @Override
    public void success() {
       SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
       AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new PolicyRouteManagerImpl$9$AjcClosure3(new Object[]{this}));
    }
    
    @Override
    public void fail(ErrorCode errorCode) {
       SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
       // The array carries {this, errorCode} so that fail_aroundBody4 receives the error through
       // the closures.
       AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new PolicyRouteManagerImpl$9$AjcClosure7(new Object[]{this, errorCode}));
    }
    
    static final void success_aroundBody0(PolicyRouteManagerImpl$9 ajc$this) {
       // Publishes the event as the caller built it, with no inventory set.
       ajc$this.manager.bus.publish(ajc$this.evt);
    }
    
    // guards the success body so that it runs only once
    static final void success_aroundBody2(PolicyRouteManagerImpl$9 completion) {
       CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new PolicyRouteManagerImpl$9$AjcClosure1(new Object[]{completion}));
    }
    
    static final void fail_aroundBody4(PolicyRouteManagerImpl$9 ajc$this, ErrorCode errorCode) {
       // The error is set on the event before it is published.
       ajc$this.evt.setError(errorCode);
       ajc$this.manager.bus.publish(ajc$this.evt);
    }
    
    // guards the fail body so that it runs only once
    static final void fail_aroundBody6(PolicyRouteManagerImpl$9 completion, ErrorCode errorCode) {
       CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new PolicyRouteManagerImpl$9$AjcClosure5(new Object[]{completion, errorCode}));
    }
 }
