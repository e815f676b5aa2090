package org.fenlario.policyRoute;

import org.fenlario.core.asyncbatch.WhileDoneCompletion;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.message.MessageReply;

/**
 * Runs once every router of a SyncPolicyRouteMsg has been synced. The message is answered once,
 * carrying the first error collected by the per-router callbacks ($1), if any.
 */
class PolicyRouteManagerImpl$2 extends WhileDoneCompletion {
    final PolicyRouteManagerImpl manager;
    private final SyncPolicyRouteMsg msg;
    private final MessageReply reply;
    private final ErrorCodeList errorCodes;

    PolicyRouteManagerImpl$2(PolicyRouteManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, SyncPolicyRouteMsg msg, MessageReply reply, ErrorCodeList errorCodes) {
        super(backup, backups);
        this.manager = manager;
        this.msg = msg;
        this.reply = reply;
        this.errorCodes = errorCodes;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        // $1 collects failures into errorCodes; errors the loop itself collected (a body that
        // threw) come in errorCodeList.
        ErrorCode first = null;
        if (!errorCodes.getCauses().isEmpty()) {
            first = errorCodes.getCauses().get(0);
        } else if (!errorCodeList.getCauses().isEmpty()) {
            first = errorCodeList.getCauses().get(0);
        }
        if (first != null) {
            reply.setError(first);
        }
        manager.bus.reply(msg, reply);
    }
}
