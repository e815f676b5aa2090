// Stand-in of the cloud management server's SimpleFlowChain: runs flows one after another; a failure (or a throw) rolls the finished ones back in reverse, then the error handler runs. Not the real server.
package org.fenlario.core.workflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class SimpleFlowChain implements FlowChain {
    private static final CLogger logger = Utils.getLogger(SimpleFlowChain.class);

    private String name = "flow-chain";
    private final List<Flow> flows = new ArrayList<>();
    private final Map data = new HashMap();
    private FlowDoneHandler doneHandler;
    private FlowErrorHandler errorHandler;
    private final AtomicBoolean finished = new AtomicBoolean();

    @Override
    public FlowChain setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public FlowChain then(Flow flow) {
        flows.add(flow);
        return this;
    }

    @Override
    public FlowChain done(FlowDoneHandler handler) {
        this.doneHandler = handler;
        return this;
    }

    @Override
    public FlowChain error(FlowErrorHandler handler) {
        this.errorHandler = handler;
        return this;
    }

    @Override
    public void start() {
        runFlow(0);
    }

    private void runFlow(int idx) {
        if (idx >= flows.size()) {
            if (finished.compareAndSet(false, true) && doneHandler != null) {
                doneHandler.handle(data);
            }
            return;
        }
        Flow flow = flows.get(idx);
        Trigger trigger = new Trigger(idx);
        try {
            flow.run(trigger, data);
        } catch (Throwable t) {
            logger.warn(String.format("flow %s of chain %s threw", flow.getClass().getName(), name), t);
            trigger.fail(Platform.inerr("flow %s of chain %s failed: %s", flow.getClass().getName(), name, t.toString()));
        }
    }

    private class Trigger implements FlowTrigger {
        private final int idx;
        private final AtomicBoolean called = new AtomicBoolean();

        Trigger(int idx) {
            this.idx = idx;
        }

        @Override
        public void next() {
            if (called.compareAndSet(false, true)) {
                runFlow(idx + 1);
            }
        }

        /** Flow idx runs only after every flow before it called next(): those are rolled back, in reverse. A failing flow undoes its own work. */
        @Override
        public void fail(ErrorCode errorCode) {
            if (called.compareAndSet(false, true)) {
                logger.debug(String.format("flow chain %s failed at step %d: %s", name, idx, errorCode));
                rollback(idx - 1, errorCode);
            }
        }
    }

    private void rollback(int idx, ErrorCode err) {
        if (idx < 0) {
            if (finished.compareAndSet(false, true) && errorHandler != null) {
                errorHandler.handle(err, data);
            }
            return;
        }
        Flow flow = flows.get(idx);
        AtomicBoolean called = new AtomicBoolean();
        FlowRollback rb = () -> {
            if (called.compareAndSet(false, true)) {
                rollback(idx - 1, err);
            }
        };
        try {
            flow.rollback(rb, data);
        } catch (Throwable t) {
            logger.warn(String.format("rollback of flow %s of chain %s threw; rolling on", flow.getClass().getName(), name), t);
            rb.rollback();
        }
    }
}
