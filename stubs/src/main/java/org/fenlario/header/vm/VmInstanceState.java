// Stand-in of the cloud management server's VM states. Not the real server.
package org.fenlario.header.vm;

public enum VmInstanceState {
    Running,
    Stopped
}
