// Stand-in of the cloud management server's SyncTaskChain: a running chain task calls next() when it is finished. Not the real server.
package org.fenlario.core.thread;

import org.fenlario.header.core.AsyncBackup;

public interface SyncTaskChain extends AsyncBackup {
    void next();
}
