// Stand-in of the cloud management server's AsyncBackupAspect: when a callback body throws, the AsyncBackups it was built with get the error. Not the real server.
package org.fenlario.core.aspect;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.cloudbus.CloudBusImpl;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.Message;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class AsyncBackupAspect {
    private static final CLogger logger = Utils.getLogger(AsyncBackupAspect.class);
    private static final AsyncBackupAspect INSTANCE = new AsyncBackupAspect();

    public static AsyncBackupAspect aspectOf() {
        return INSTANCE;
    }

    private Object around(Object target, AroundClosure closure) {
        return Proceed.runOr(closure, t -> {
            logger.warn(String.format("unhandled exception in %s, handing it to its async backups", target.getClass().getName()), t);
            if (target instanceof AbstractCompletion) {
                handOver(Proceed.toError(t), ((AbstractCompletion) target).getBackups());
            }
        });
    }

    /**
     * Gives err to each backup: a Completion fails, a NoErrorCompletion is done, a FlowTrigger fails, a
     * FlowRollback rolls on, a SyncTaskChain moves on, a WhileCompletion records it and is done, a message
     * is answered with it; any other callback hands it on to its own backups.
     */
    public static void handOver(ErrorCode err, Collection<?> backups) {
        handOver(err, backups, Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    private static void handOver(ErrorCode err, Collection<?> backups, Set<Object> seen) {
        for (Object b : backups) {
            if (b == null || !seen.add(b)) {
                continue;
            }
            try {
                if (b instanceof Completion) {
                    ((Completion) b).fail(err);
                } else if (b instanceof NoErrorCompletion) {
                    ((NoErrorCompletion) b).done();
                } else if (b instanceof FlowTrigger) {
                    ((FlowTrigger) b).fail(err);
                } else if (b instanceof FlowRollback) {
                    ((FlowRollback) b).rollback();
                } else if (b instanceof SyncTaskChain) {
                    ((SyncTaskChain) b).next();
                } else if (b instanceof WhileCompletion) {
                    ((WhileCompletion) b).addError(err);
                    ((WhileCompletion) b).done();
                } else if (b instanceof Message) {
                    CloudBusImpl.replyError((Message) b, err);
                } else if (b instanceof AbstractCompletion) {
                    handOver(err, ((AbstractCompletion) b).getBackups(), seen);
                }
            } catch (Throwable t) {
                logger.warn(String.format("async backup %s threw while taking an error", b.getClass().getName()), t);
            }
        }
    }

    /** Around Completion.success. */
    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(Object target, AroundClosure closure) {
        return around(target, closure);
    }

    /** Around Completion.fail. */
    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(Object target, AroundClosure closure) {
        return around(target, closure);
    }

    /** Around CloudBusCallBack.run. */
    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(Object target, AroundClosure closure) {
        return around(target, closure);
    }

    /** Around ChainTask.run. */
    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(Object target, AroundClosure closure) {
        return around(target, closure);
    }

    /** Around FlowDoneHandler.handle. */
    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(Object target, AroundClosure closure) {
        return around(target, closure);
    }

    /** Around FlowErrorHandler.handle. */
    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(Object target, AroundClosure closure) {
        return around(target, closure);
    }
}
