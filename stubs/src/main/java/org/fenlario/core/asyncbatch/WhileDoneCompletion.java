// Stand-in of the cloud management server's WhileDoneCompletion: called once when every item of a While is done. Not the real server.
package org.fenlario.core.asyncbatch;

import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCodeList;

public abstract class WhileDoneCompletion extends AbstractCompletion {
    public WhileDoneCompletion(AsyncBackup one, AsyncBackup... more) {
        super(one, more);
    }

    /** errorCodeList holds the errors the items added; its causes are empty when none failed. */
    public abstract void done(ErrorCodeList errorCodeList);
}
