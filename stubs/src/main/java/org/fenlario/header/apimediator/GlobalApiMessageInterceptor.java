// Stand-in of the cloud management server's GlobalApiMessageInterceptor: an interceptor for messages of other services. Not the real server.
package org.fenlario.header.apimediator;

import java.util.List;

public interface GlobalApiMessageInterceptor extends ApiMessageInterceptor {
    enum InterceptorPosition {
        FRONT
    }

    List<Class> getMessageClassToIntercept();

    InterceptorPosition getPosition();
}
