/*
 * Turns a Completion outcome into a plain done() on a NoErrorCompletion, so success and fail look
 * the same to the receiver. Both paths set thread context before any advice runs. The async-backup
 * around advice then gets a closure for the middle layer, and that layer passes the single-call
 * around advice a closure for the innermost body. done() is reached only when both advices
 * proceed.
 */
package org.fenlario.policyRoute;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class EgressWhereComeFromManagerImpl$4 extends Completion {
  public void success() {
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
    AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new EgressWhereComeFromManagerImpl$4$AjcClosure3(new Object[]{this}));
  }
  
  static final void success_aroundBody0(final EgressWhereComeFromManagerImpl$4 ajc$this) {
    ajc$this.completion.done();
  }
  
  static final void success_aroundBody2(final EgressWhereComeFromManagerImpl$4 ajc$this) {
    CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(ajc$this, new EgressWhereComeFromManagerImpl$4$AjcClosure1(new Object[]{ajc$this}));
  }
  
  /**
   * Follows the same two-layer path as success(), with the code kept at index 1 of each closure's
   * captured array.
   */
  public void fail(final ErrorCode code) {
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
    AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new EgressWhereComeFromManagerImpl$4$AjcClosure7(new Object[]{this, code}));
  }
  
  static final void fail_aroundBody4(final EgressWhereComeFromManagerImpl$4 ajc$this, final ErrorCode code) {
    // The error code goes no further than this body, so a failure and a success both end in a
    // single done().
    ajc$this.completion.done();
  }
  
  static final void fail_aroundBody6(final EgressWhereComeFromManagerImpl$4 ajc$this, final ErrorCode code) {
    CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(ajc$this, new EgressWhereComeFromManagerImpl$4$AjcClosure5(new Object[]{ajc$this, code}));
  }
  
  EgressWhereComeFromManagerImpl$4(final EgressWhereComeFromManagerImpl impl, final AsyncBackup backup, final AsyncBackup[] backups, final NoErrorCompletion completion) {
    super(backup, backups);
    this.impl=impl;
    this.completion = completion;
    // Called after impl and completion are set, so the advice never sees a partly built object.
    HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
  }
  
  final EgressWhereComeFromManagerImpl impl;
  
  private final NoErrorCompletion completion;
}
