// Stand-in of the cloud management server's ApiMessageInterceptor: checks or fills an API message before it is routed. Not the real server.
package org.fenlario.header.apimediator;

import org.fenlario.header.message.APIMessage;

public interface ApiMessageInterceptor {
    APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException;
}
