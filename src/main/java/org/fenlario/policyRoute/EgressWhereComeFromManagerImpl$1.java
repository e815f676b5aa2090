/*
 * Handles the reply to a request that removes policy route tables for the message's vRouter UUIDs,
 * turning it into one success or fail on the caller's completion. run first sets thread context,
 * then hands a closure holding the callback and the reply to the async-backup around advice.
 * run_aroundBody0 runs only if that advice proceeds, and it logs and reports the outcome.
 */
package org.fenlario.policyRoute;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.message.MessageReply;

class EgressWhereComeFromManagerImpl$1 extends CloudBusCallBack {
  public void run(final MessageReply reply) {
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
    AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new EgressWhereComeFromManagerImpl$1$AjcClosure1(new Object[]{this, reply}));
  }
  
  static final void run_aroundBody0(final EgressWhereComeFromManagerImpl$1 ajc$this, final MessageReply reply) {
    // A failed reply logs at warn and forwards the reply's own error. A successful one logs at
    // debug and calls success(). Each executed body therefore notifies the completion exactly
    // once.
    if (!reply.isSuccess()) {
      EgressWhereComeFromManagerImpl.logger.warn(String.format("remove policy route tables [uuid:%s] failed because %s", ajc$this.msg.getvRouterUuids(), reply.getError().toString()));
      ajc$this.completion.fail(reply.getError());
    } else {
      EgressWhereComeFromManagerImpl.logger.debug(String.format("remove policy route tables [uuid:%s] success", ajc$this.msg.getvRouterUuids()));
      ajc$this.completion.success();
    }
  }
  
  EgressWhereComeFromManagerImpl$1(final EgressWhereComeFromManagerImpl impl, final AsyncBackup backup, final AsyncBackup[] backups, final SyncPolicyRouteMsg msg, final Completion completion) {
    super(backup, backups);
    this.impl=impl;
    this.msg = msg;
    this.completion = completion;
    // Runs after every field is assigned, so the advice sees a fully built callback.
    HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
  }
  
  final EgressWhereComeFromManagerImpl impl;
  
  /**
   * Supplies only the vRouter UUIDs printed in both log lines.
   */
  private final SyncPolicyRouteMsg msg;
  
  private final Completion completion;
}
