// Stand-in of the cloud management server's RestRequest: the HTTP method and path an API message is reached by. Not the real server.
package org.fenlario.header.rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.http.HttpMethod;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestRequest {
    /** May hold {name} variables, filled into the message fields of that name. */
    String path();

    String[] optionalPaths() default {};

    HttpMethod method();

    Class<?> responseClass();

    /** The JSON body key holding the message fields; empty when there is no body. */
    String parameterName() default "";

    /** The body is {"<action name>": {...}} keyed by the message's action name. */
    boolean isAction() default false;
}
