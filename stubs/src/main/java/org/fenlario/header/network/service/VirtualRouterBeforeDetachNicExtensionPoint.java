// Stand-in of the cloud management server's hook run before a nic is detached from a virtual router; a failure stops the detach. Not the real server.
package org.fenlario.header.network.service;

import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.vm.VmNicInventory;

public interface VirtualRouterBeforeDetachNicExtensionPoint {
    void beforeDetachNic(VmNicInventory nic, Completion completion);

    void beforeDetachNicRollback(VmNicInventory nic, NoErrorCompletion completion);
}
