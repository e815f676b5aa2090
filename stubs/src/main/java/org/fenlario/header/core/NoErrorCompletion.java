// Stand-in of the cloud management server's NoErrorCompletion: an async callback that only finishes. Not the real server.
package org.fenlario.header.core;

public abstract class NoErrorCompletion extends AbstractCompletion {
    public NoErrorCompletion(AsyncBackup one, AsyncBackup... more) {
        super(one, more);
    }

    public abstract void done();
}
