// Stand-in of the cloud management server's GlobalConfigDefinition: marks a class holding GlobalConfig fields. Not the real server.
package org.fenlario.core.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface GlobalConfigDefinition {
}
