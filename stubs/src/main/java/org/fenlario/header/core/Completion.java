// Stand-in of the cloud management server's Completion: an async callback that succeeds or fails. Not the real server.
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public abstract class Completion extends AbstractCompletion {
    public Completion(AsyncBackup one, AsyncBackup... more) {
        super(one, more);
    }

    public abstract void success();

    public abstract void fail(ErrorCode errorCode);
}
