// Stand-in of the cloud management server's ForeignKey: marks a column referencing the uuid of another VO; the plug-in's schema addition enforces it. Not the real server.
package org.fenlario.header.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ForeignKey {
    enum ReferenceOption {
        CASCADE
    }

    Class<?> parentEntityClass();

    ReferenceOption onDeleteAction();
}
