// Stand-in of the cloud management server's CascadeExtensionPoint: answers cascade actions issued for one resource name. Not the real server.
package org.fenlario.core.cascade;

import org.fenlario.header.core.Completion;

public interface CascadeExtensionPoint {
    String getCascadeResourceName();

    void asyncCascade(CascadeAction action, Completion completion);
}
