// Stand-in of the cloud management server's GlobalConfigValidation: marks a GlobalConfig whose values are checked. Not the real server.
package org.fenlario.core.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GlobalConfigValidation {
}
