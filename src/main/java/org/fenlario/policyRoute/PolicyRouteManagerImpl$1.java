/*
 * Completion callback for syncing policy routes to one vr, named by uuid, that reports into a
 * WhileCompletion and an ErrorCodeList shared with its caller. Each of success and fail first runs
 * thread-context before-advice. It then enters the AsyncBackupAspect around-advice with an outer
 * closure, which calls the CompletionSingleCallAspect around-advice with an inner closure; when
 * both advices proceed, that inner closure runs the real body. Both bodies end with
 * whileCompletion.done(), so either outcome counts toward the enclosing loop, and only fail adds
 * its error code to the shared cause list.
 */
package org.fenlario.policyRoute;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;

class PolicyRouteManagerImpl$1 extends Completion {
   /**
    * Owning manager, kept so the bodies can reach the manager's logger and state.
    */
   final PolicyRouteManagerImpl manager;
   private final String uuid;
   private final WhileCompletion whileCompletion;
   private final ErrorCodeList errorCodes;

   PolicyRouteManagerImpl$1(PolicyRouteManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, String uuid, WhileCompletion whileCompletion, ErrorCodeList errorCodes) {
      super(backup, backups);
      this.manager = manager;
      this.uuid = uuid;
      this.whileCompletion = whileCompletion;
      this.errorCodes = errorCodes;
      // Called last, after every field is assigned, so the after-advice receives a fully built
      // instance.
      HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
   }

   @Override
   public void success() {
      SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
      // Closure3 holds only this; when the backup advice proceeds it calls success_aroundBody2,
      // which applies the single-call step before the logging body.
      AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new PolicyRouteManagerImpl$1$AjcClosure3(new Object[]{this}));
   }

   static final void success_aroundBody0(PolicyRouteManagerImpl$1 completion) {
      PolicyRouteManagerImpl.logger.debug(String.format("successfully sync policy routes to vr[uuid:%s]", completion.uuid));
      // Both bodies end here, so a sync to this vr is reported to the loop once it finishes,
      // whether it succeeded or failed.
      completion.whileCompletion.done();
   }

   // wraps the success body in the CompletionSingleCallAspect advice
   static final void success_aroundBody2(PolicyRouteManagerImpl$1 completion) {
      // Closure1 carries the same completion in slot 0 and leads to success_aroundBody0.
      CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new PolicyRouteManagerImpl$1$AjcClosure1(new Object[]{completion}));
   }

   @Override
   public void fail(ErrorCode errorCode) {
      SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
      // The array holds this at index 0 and errorCode at index 1; both fail closures read the code
      // back from index 1 of their state.
      AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new PolicyRouteManagerImpl$1$AjcClosure7(new Object[]{this, errorCode}));
   }

   static final void fail_aroundBody4(PolicyRouteManagerImpl$1 completion, ErrorCode errorCode) {
      PolicyRouteManagerImpl.logger.error(String.format("failed to sync policy routes to vr[uuid:%s]", completion.uuid));
      // The cause is recorded before done(), so it is already in the list when the loop learns
      // this vr has finished.
      completion.errorCodes.getCauses().add(errorCode);
      completion.whileCompletion.done();
   }

   // wraps the fail body in the CompletionSingleCallAspect advice
   static final void fail_aroundBody6(PolicyRouteManagerImpl$1 completion, ErrorCode errorCode) {
      // Closure5 receives {completion, errorCode} and leads to fail_aroundBody4.
      CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new PolicyRouteManagerImpl$1$AjcClosure5(new Object[]{completion, errorCode}));
   }
}
