// Stand-in of the cloud management server's AutoQuery: ties a query message to its reply and inventory classes. Not the real server.
package org.fenlario.header.query;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoQuery {
    Class<?> replyClass();

    Class<?> inventoryClass();
}
