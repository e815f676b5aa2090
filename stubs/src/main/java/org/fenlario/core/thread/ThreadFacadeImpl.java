// Stand-in of the cloud management server's ThreadFacadeImpl: per-signature FIFO queues of chain tasks on a thread pool. Not the real server.
package org.fenlario.core.thread;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.DisposableBean;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.Platform;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class ThreadFacadeImpl implements ThreadFacade, DisposableBean {
    private static final CLogger logger = Utils.getLogger(ThreadFacadeImpl.class);
    private static final AtomicInteger threadNo = new AtomicInteger();

    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "thread-facade-" + threadNo.incrementAndGet());
        t.setDaemon(true);
        return t;
    });
    /** Signature -> tasks waiting behind the running one; a key is present while a task of it runs. */
    private final Map<String, Deque<ChainTask>> queues = new HashMap<>();

    @Override
    public void chainSubmit(ChainTask task) {
        String sig = task.getSyncSignature();
        if (sig == null) {
            pool.execute(() -> runTask(null, task));
            return;
        }
        synchronized (queues) {
            Deque<ChainTask> q = queues.get(sig);
            if (q != null) {
                q.addLast(task);
                return;
            }
            queues.put(sig, new ArrayDeque<>());
        }
        pool.execute(() -> runTask(sig, task));
    }

    private void runTask(String sig, ChainTask task) {
        AtomicBoolean finished = new AtomicBoolean();
        SyncTaskChain chain = () -> {
            if (finished.compareAndSet(false, true)) {
                startNext(sig);
            }
        };
        try {
            task.run(chain);
        } catch (Throwable t) {
            logger.warn(String.format("chain task %s threw; its chain moves on", task.getName()), t);
            AsyncBackupAspect.handOver(Platform.inerr("chain task %s failed: %s", task.getName(), t.toString()), task.getBackups());
            chain.next();
        }
    }

    private void startNext(String sig) {
        if (sig == null) {
            return;
        }
        ChainTask next;
        synchronized (queues) {
            Deque<ChainTask> q = queues.get(sig);
            next = q == null ? null : q.pollFirst();
            if (next == null) {
                queues.remove(sig);
                return;
            }
        }
        ChainTask task = next;
        pool.execute(() -> runTask(sig, task));
    }

    @Override
    public void destroy() {
        pool.shutdownNow();
    }
}
