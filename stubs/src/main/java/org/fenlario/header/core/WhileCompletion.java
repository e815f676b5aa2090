// Stand-in of the cloud management server's WhileCompletion: the per-item callback of a While loop. Not the real server.
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public interface WhileCompletion extends AsyncBackup {
    /** This item is finished. */
    void done();

    /** Records an error for the loop's final ErrorCodeList. */
    void addError(ErrorCode error);
}
