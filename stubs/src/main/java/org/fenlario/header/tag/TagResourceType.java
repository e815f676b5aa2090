// Stand-in of the cloud management server's TagResourceType: the VO the tags of a create message attach to. Not the real server.
package org.fenlario.header.tag;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TagResourceType {
    Class<?> value();
}
