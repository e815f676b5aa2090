// Stand-in of the cloud management server's RestResponse: which fields of a reply or event the REST body shows. Not the real server.
package org.fenlario.header.rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestResponse {
    /** The one field whose value is the whole body; empty (or no @RestResponse) shows every field. */
    String allTo() default "";
}
