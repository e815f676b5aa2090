// Stand-in of the cloud management server's APICreateMessage: an API message creating a resource, optionally with a given uuid. Not the real server.
package org.fenlario.header.message;

public abstract class APICreateMessage extends APIMessage {
    @APIParam(required = false)
    private String resourceUuid;

    public String getResourceUuid() {
        return resourceUuid;
    }
}
