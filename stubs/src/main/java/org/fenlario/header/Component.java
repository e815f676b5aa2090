// Stand-in of the cloud management server's Component: a bean with a start/stop life cycle. Not the real server.
package org.fenlario.header;

public interface Component {
    boolean start();

    boolean stop();
}
