// Stand-in of the cloud management server's Flow: one step of a flow chain. Not the real server.
package org.fenlario.header.core.workflow;

import java.util.Map;

public interface Flow {
    void run(FlowTrigger trigger, Map data);

    void rollback(FlowRollback trigger, Map data);
}
