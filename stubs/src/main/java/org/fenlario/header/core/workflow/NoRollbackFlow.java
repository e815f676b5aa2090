// Stand-in of the cloud management server's NoRollbackFlow: a flow step with nothing to undo. Not the real server.
package org.fenlario.header.core.workflow;

import java.util.Map;

public abstract class NoRollbackFlow implements Flow {
    @Override
    public void rollback(FlowRollback trigger, Map data) {
        trigger.rollback();
    }
}
