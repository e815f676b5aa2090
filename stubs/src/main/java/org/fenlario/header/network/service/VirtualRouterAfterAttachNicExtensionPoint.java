// Stand-in of the cloud management server's hook run after a nic is attached to a virtual router; a failure rolls the attach back. Not the real server.
package org.fenlario.header.network.service;

import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.vm.VmNicInventory;

public interface VirtualRouterAfterAttachNicExtensionPoint {
    void afterAttachNic(VmNicInventory nic, Completion completion);

    void afterAttachNicRollback(VmNicInventory nic, NoErrorCompletion completion);
}
