// Stand-in of the cloud management server's appliance VM agent status: whether its agent can be reached. Not the real server.
package org.fenlario.appliancevm;

public enum ApplianceVmStatus {
    Connected,
    Disconnected
}
