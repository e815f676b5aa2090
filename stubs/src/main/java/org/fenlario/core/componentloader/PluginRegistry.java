// Stand-in of the cloud management server's PluginRegistry: finds the beans that implement an extension point. Not the real server.
package org.fenlario.core.componentloader;

import java.util.List;

public interface PluginRegistry {
    <T> List<T> getExtensionList(Class<T> clz);
}
