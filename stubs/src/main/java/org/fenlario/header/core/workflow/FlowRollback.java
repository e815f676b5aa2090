// Stand-in of the cloud management server's FlowRollback: tells a flow chain a step has been undone. Not the real server.
package org.fenlario.header.core.workflow;

import org.fenlario.header.core.AsyncBackup;

public interface FlowRollback extends AsyncBackup {
    void rollback();
}
