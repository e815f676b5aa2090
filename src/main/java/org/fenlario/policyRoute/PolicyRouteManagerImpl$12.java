package org.fenlario.policyRoute;

import java.util.List;
import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class PolicyRouteManagerImpl$12 extends NoRollbackFlow {
   final PolicyRouteManagerImpl manager;
   private final String issuer;
   private final List ctx;

   PolicyRouteManagerImpl$12(PolicyRouteManagerImpl manager, String issuer, List ctx) {
      this.manager = manager;
      this.issuer = issuer;
      this.ctx = ctx;
   }

   public void run(FlowTrigger trigger, Map data) {
      // Runs the deletion.delete cascade over ctx, after deletion.check passed in $11. The trigger
      // is passed both as the async backup and as the target.
      this.manager.casf.asyncCascade("deletion.delete", this.issuer, this.ctx, new PolicyRouteManagerImpl$12$1(this, trigger, new AsyncBackup[0], trigger));
   }
}
