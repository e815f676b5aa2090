// Stand-in of the cloud management server's FlowDoneHandler: runs when every step of a flow chain succeeded. Not the real server.
package org.fenlario.header.core.workflow;

import java.util.Map;

import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.AsyncBackup;

public abstract class FlowDoneHandler extends AbstractCompletion {
    public FlowDoneHandler(AsyncBackup one, AsyncBackup... more) {
        super(one, more);
    }

    public abstract void handle(Map data);
}
