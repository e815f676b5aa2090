// Stand-in of the cloud management server's API to update a virtual router; here it changes the router's default route network. Not the real server.
package org.fenlario.network.service.virtualrouter;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.network.l3.L3NetworkEO;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/vpc/virtual-routers/{vmInstanceUuid}/actions",
        method = HttpMethod.PUT,
        isAction = true,
        responseClass = APIUpdateVirtualRouterEvent.class
)
public class APIUpdateVirtualRouterMsg extends APIMessage {
    @APIParam(resourceType = VirtualRouterVmVO.class)
    private String vmInstanceUuid;
    @APIParam(resourceType = L3NetworkEO.class, required = false)
    private String defaultRouteL3NetworkUuid;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }

    public void setVmInstanceUuid(String vmInstanceUuid) {
        this.vmInstanceUuid = vmInstanceUuid;
    }

    public String getDefaultRouteL3NetworkUuid() {
        return defaultRouteL3NetworkUuid;
    }

    public void setDefaultRouteL3NetworkUuid(String defaultRouteL3NetworkUuid) {
        this.defaultRouteL3NetworkUuid = defaultRouteL3NetworkUuid;
    }
}
