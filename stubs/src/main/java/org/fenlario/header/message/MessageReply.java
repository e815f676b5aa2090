// Stand-in of the cloud management server's MessageReply: the answer to a NeedReplyMessage, success or an error. Not the real server.
package org.fenlario.header.message;

import org.fenlario.header.errorcode.ErrorCode;

public class MessageReply extends Message {
    private boolean success = true;
    private ErrorCode error;

    public boolean isSuccess() {
        return success;
    }

    public ErrorCode getError() {
        return error;
    }

    /** A non-null error makes the reply a failure. */
    public void setError(ErrorCode error) {
        this.error = error;
        this.success = error == null;
    }
}
