// Stand-in of the cloud management server's CascadeFacade: runs a cascade action through the extensions of an issuer. Not the real server.
package org.fenlario.core.cascade;

import org.fenlario.header.core.Completion;

public interface CascadeFacade {
    void asyncCascade(String actionCode, String issuer, Object context, Completion completion);
}
