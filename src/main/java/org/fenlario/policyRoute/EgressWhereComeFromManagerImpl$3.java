/*
 * Wraps another Completion and passes outcomes through unchanged: success() reaches the wrapped
 * success(), and fail(code) reaches the wrapped fail with the same code. Each call first sets
 * thread context, then goes through the async-backup around advice and, nested inside it, the
 * single-call around advice. Each advice is given a closure for the next layer in, and the wrapped
 * completion is called only if both proceed.
 */
package org.fenlario.policyRoute;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class EgressWhereComeFromManagerImpl$3 extends Completion {
  public void success() {
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
    AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new EgressWhereComeFromManagerImpl$3$AjcClosure3(new Object[]{this}));
  }
  
  static final void success_aroundBody0(final EgressWhereComeFromManagerImpl$3 ajc$this) {
    ajc$this.completion.success();
  }
  
  static final void success_aroundBody2(final EgressWhereComeFromManagerImpl$3 ajc$this) {
    CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(ajc$this, new EgressWhereComeFromManagerImpl$3$AjcClosure1(new Object[]{ajc$this}));
  }
  
  /**
   * The code is carried through both closures at index 1 of their captured arrays.
   */
  public void fail(final ErrorCode code) {
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
    AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new EgressWhereComeFromManagerImpl$3$AjcClosure7(new Object[]{this, code}));
  }
  
  static final void fail_aroundBody4(final EgressWhereComeFromManagerImpl$3 ajc$this, final ErrorCode code) {
    // The same ErrorCode reference that fail received is forwarded, so the caller sees the
    // original error.
    ajc$this.completion.fail(code);
  }
  
  static final void fail_aroundBody6(final EgressWhereComeFromManagerImpl$3 ajc$this, final ErrorCode code) {
    CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(ajc$this, new EgressWhereComeFromManagerImpl$3$AjcClosure5(new Object[]{ajc$this, code}));
  }
  
  EgressWhereComeFromManagerImpl$3(final EgressWhereComeFromManagerImpl impl, final AsyncBackup backup, final AsyncBackup[] backups, final Completion completion) {
    super(backup, backups);
    this.impl=impl;
    this.completion = completion;
    // Runs only after impl and completion are assigned, so the advice sees a fully built object.
    HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
  }
  
  final EgressWhereComeFromManagerImpl impl;
  
  private final Completion completion;
}
