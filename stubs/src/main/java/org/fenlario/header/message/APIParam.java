// Stand-in of the cloud management server's APIParam: how an API message field is checked. Not the real server.
package org.fenlario.header.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface APIParam {
    boolean required() default true;

    boolean nonempty() default false;

    /** The VO the value is the uuid of; Object.class for none. */
    Class<?> resourceType() default Object.class;

    boolean successIfResourceNotExisting() default false;

    int maxLength() default Integer.MIN_VALUE;

    /** {min, max}, both included; empty for no range. */
    long[] numberRange() default {};

    String[] validValues() default {};
}
