// Stand-in of the cloud management server's While: starts an async step for every item, then calls the done completion once all are done. Not the real server.
package org.fenlario.core.asyncbatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.fenlario.core.Platform;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class While<T> {
    private static final CLogger logger = Utils.getLogger(While.class);

    public interface Do<T> {
        void accept(T item, WhileCompletion completion);
    }

    private final List<T> items;
    private Do<T> step;

    public While(Collection<T> items) {
        this.items = new ArrayList<>(items);
    }

    public While<T> each(Do<T> step) {
        this.step = step;
        return this;
    }

    /** Starts every item one after another without waiting for them; done runs once all called done(). */
    public void run(WhileDoneCompletion done) {
        ErrorCodeList errors = new ErrorCodeList();
        AtomicInteger left = new AtomicInteger(items.size());
        if (items.isEmpty()) {
            done.done(errors);
            return;
        }
        for (T item : items) {
            AtomicBoolean itemDone = new AtomicBoolean();
            WhileCompletion c = new WhileCompletion() {
                @Override
                public void done() {
                    // each item counts once, so left reaches 0 exactly once
                    if (itemDone.compareAndSet(false, true) && left.decrementAndGet() == 0) {
                        done.done(errors);
                    }
                }

                @Override
                public void addError(ErrorCode error) {
                    errors.getCauses().add(error);
                }
            };
            try {
                step.accept(item, c);
            } catch (Throwable t) {
                logger.warn(String.format("a While step threw on item %s", item), t);
                c.addError(Platform.inerr("a While step failed on item %s: %s", item, t.toString()));
                c.done();
            }
        }
    }
}
