/*
 * Completion that answers a delete-policy-route-table-route-entry request by publishing its held
 * API event on the manager's bus. The same event object is published on both paths, and it carries
 * an error only when fail ran. Each entry point runs thread-context before-advice, then the
 * async-backup around-advice, then the single-call around-advice, and reaches its body only when
 * each advice proceeds through the numbered closures.
 */
package org.fenlario.policyRoute;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class PolicyRouteManagerImpl$10 extends Completion {
   final PolicyRouteManagerImpl manager;
   /**
    * The reply event; it is both mutated and published by the fail body.
    */
   private final APIDeletePolicyRouteTableRouteEntryEvent evt;

   PolicyRouteManagerImpl$10(PolicyRouteManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APIDeletePolicyRouteTableRouteEntryEvent evt) {
      super(backup, backups);
      this.manager = manager;
      this.evt = evt;
      // Runs after the fields are set, so the after-advice gets the finished instance.
      HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
   }

   @Override
   public void success() {
      SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
      // Proceeding here leads through Closure3 to success_aroundBody2 and then to the publishing
      // body.
      AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new PolicyRouteManagerImpl$10$AjcClosure3(new Object[]{this}));
   }

   static final void success_aroundBody0(PolicyRouteManagerImpl$10 completion) {
      // The event is published unchanged, so subscribers see no error on success.
      completion.manager.bus.publish(completion.evt);
   }

   // wraps the success body in the CompletionSingleCallAspect advice
   static final void success_aroundBody2(PolicyRouteManagerImpl$10 completion) {
      CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new PolicyRouteManagerImpl$10$AjcClosure1(new Object[]{completion}));
   }

   @Override
   public void fail(ErrorCode errorCode) {
      SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
      // The closure array puts this at index 0 and errorCode at index 1, the slot the fail
      // closures read from their state.
      AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new PolicyRouteManagerImpl$10$AjcClosure7(new Object[]{this, errorCode}));
   }

   static final void fail_aroundBody4(PolicyRouteManagerImpl$10 completion, ErrorCode errorCode) {
      // setError has to come before publish; published first, the event would go out without the
      // failure.
      completion.evt.setError(errorCode);
      completion.manager.bus.publish(completion.evt);
   }

   // wraps the fail body in the CompletionSingleCallAspect advice
   static final void fail_aroundBody6(PolicyRouteManagerImpl$10 completion, ErrorCode errorCode) {
      CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new PolicyRouteManagerImpl$10$AjcClosure5(new Object[]{completion, errorCode}));
   }
}
