// Stand-in of the cloud management server's FlowErrorHandler: runs after a failed flow chain has rolled back. Not the real server.
package org.fenlario.header.core.workflow;

import java.util.Map;

import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;

public abstract class FlowErrorHandler extends AbstractCompletion {
    public FlowErrorHandler(AsyncBackup one, AsyncBackup... more) {
        super(one, more);
    }

    public abstract void handle(ErrorCode errCode, Map data);
}
