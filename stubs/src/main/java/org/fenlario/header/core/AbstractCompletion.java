// Stand-in of the cloud management server's callback base: keeps the AsyncBackups a callback was built with. Not the real server.
package org.fenlario.header.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractCompletion implements AsyncBackup {
    private final List<AsyncBackup> backups = new ArrayList<>();
    private final AtomicBoolean called = new AtomicBoolean();

    protected AbstractCompletion(AsyncBackup one, AsyncBackup... more) {
        if (one != null) {
            backups.add(one);
        }
        if (more != null) {
            for (AsyncBackup b : more) {
                if (b != null) {
                    backups.add(b);
                }
            }
        }
    }

    public List<AsyncBackup> getBackups() {
        return Collections.unmodifiableList(backups);
    }

    /** True the first time only; CompletionSingleCallAspect uses it so success/fail run once. */
    public boolean markCalled() {
        return called.compareAndSet(false, true);
    }
}
