// Stand-in of the cloud management server's ThreadFacade: runs chain tasks. Not the real server.
package org.fenlario.core.thread;

public interface ThreadFacade {
    /**
     * Queues task behind the earlier tasks of its sync signature; it runs on a worker thread once those
     * have called next(). A null signature runs at once.
     */
    void chainSubmit(ChainTask task);
}
