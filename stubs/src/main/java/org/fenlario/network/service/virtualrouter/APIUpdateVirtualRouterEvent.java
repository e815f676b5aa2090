// Stand-in of the cloud management server's answer to a virtual router update: the router's inventory. Not the real server.
package org.fenlario.network.service.virtualrouter;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIUpdateVirtualRouterEvent extends APIEvent {
    private VirtualRouterVmInventory inventory;

    public APIUpdateVirtualRouterEvent() {
    }

    public APIUpdateVirtualRouterEvent(String apiId) {
        super(apiId);
    }

    public void setInventory(VirtualRouterVmInventory inventory) {
        this.inventory = inventory;
    }
}
