// Stand-in of the cloud management server's APIAuditor: names the resource an API call acted on. Not the real server.
package org.fenlario.header.other;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;

public interface APIAuditor {
    class Result {
        public final String resourceUuid;
        public final Class<?> resourceType;

        public Result(String resourceUuid, Class<?> resourceType) {
            this.resourceUuid = resourceUuid;
            this.resourceType = resourceType;
        }
    }

    Result audit(APIMessage msg, APIEvent rsp);
}
