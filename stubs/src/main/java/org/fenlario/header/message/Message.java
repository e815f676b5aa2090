// Stand-in of the cloud management server's Message: what the bus carries, with an id and a target service. Not the real server.
package org.fenlario.header.message;

import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;

public abstract class Message implements AsyncBackup {
    private String id = Platform.getUuid();
    private String serviceId;

    public String getId() {
        return id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /** A fresh uuid, for the __example__ methods of messages. */
    public static String uuid() {
        return Platform.getUuid();
    }

    /** A fresh uuid standing for a resource of the given type, for the __example__ methods. */
    public static String uuid(Class<?> resourceType) {
        return Platform.getUuid();
    }
}
