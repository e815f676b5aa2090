/*
 * Turns the outcome of the deletion.delete cascade that flow step $12 starts into a move on that
 * step's FlowTrigger. $12 builds it with that trigger both as its async backup and as the target
 * it reports to. Each entry point runs the thread-context advice, then the async-backup around
 * advice, then the single-call around advice, before its plain body calls trigger.next() or
 * trigger.fail(errorCode).
 */
package org.fenlario.policyRoute;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * Bridges the deletion-delete cascade into the flow. Success moves on to the next flow step, and
 * failure fails the flow with the cascade's own error code.
 */
class PolicyRouteManagerImpl$12$1 extends Completion {
   final PolicyRouteManagerImpl$12 flow;
   /**
    * The trigger that each plain body moves on, next() on success and fail() on failure.
    */
   private final FlowTrigger trigger;

   PolicyRouteManagerImpl$12$1(final PolicyRouteManagerImpl$12 flow, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
      super(backup, backups);
      this.flow = flow;
      this.trigger = trigger;
      // Runs the thread-context after-advice once the fields are set, before the
      // set-thread-context advice that success and fail run on this object.
      HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
   }

   @Override
   public void success() {
      // The thread-context advice runs first, outside both around layers.
      SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
      AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new PolicyRouteManagerImpl$12$1$AjcClosure3(new Object[]{this}));
   }

   static final void success_aroundBody0(PolicyRouteManagerImpl$12$1 completion) {
      // Moves the flow on without data; only the fail path carries a code.
      completion.trigger.next();
   }

   // wraps the success body in the CompletionSingleCallAspect advice
   static final void success_aroundBody2(PolicyRouteManagerImpl$12$1 completion) {
      CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new PolicyRouteManagerImpl$12$1$AjcClosure1(new Object[]{completion}));
   }

   @Override
   public void fail(ErrorCode errorCode) {
      SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
      // The closure state is {this, errorCode}; the code travels at index 1.
      AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new PolicyRouteManagerImpl$12$1$AjcClosure7(new Object[]{this, errorCode}));
   }

   static final void fail_aroundBody4(PolicyRouteManagerImpl$12$1 completion, ErrorCode errorCode) {
      // Passes errorCode on as it is, with no wrapping or new message.
      completion.trigger.fail(errorCode);
   }

   // wraps the fail body in the CompletionSingleCallAspect advice
   static final void fail_aroundBody6(PolicyRouteManagerImpl$12$1 completion, ErrorCode errorCode) {
      CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new PolicyRouteManagerImpl$12$1$AjcClosure5(new Object[]{completion, errorCode}));
   }
}
