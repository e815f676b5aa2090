// Stand-in of the cloud management server's resource-config binding: names the resource types whose own value can override a global config. Not the real server.
package org.fenlario.resourceconfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindResourceConfig {
    Class<?>[] value();
}
