// Stand-in of the cloud management server's CascadeFacadeImpl: runs, one after another, every extension whose resource name is the issuer; the first failure fails the cascade. Not the real server.
package org.fenlario.core.cascade;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

public class CascadeFacadeImpl implements CascadeFacade {
    @Autowired
    private PluginRegistry pluginRgty;

    @Override
    public void asyncCascade(String actionCode, String issuer, Object context, Completion completion) {
        List<CascadeExtensionPoint> exts = pluginRgty.getExtensionList(CascadeExtensionPoint.class).stream()
                .filter(e -> issuer != null && issuer.equals(e.getCascadeResourceName()))
                .collect(Collectors.toList());
        runNext(exts, 0, new CascadeAction(actionCode, issuer, context), completion);
    }

    private void runNext(List<CascadeExtensionPoint> exts, int idx, CascadeAction action, Completion completion) {
        if (idx >= exts.size()) {
            completion.success();
            return;
        }
        CascadeExtensionPoint ext = exts.get(idx);
        Completion step = new Completion(completion) {
            private boolean called;

            @Override
            public synchronized void success() {
                if (!called) {
                    called = true;
                    runNext(exts, idx + 1, action, completion);
                }
            }

            @Override
            public synchronized void fail(ErrorCode errorCode) {
                if (!called) {
                    called = true;
                    completion.fail(errorCode);
                }
            }
        };
        try {
            ext.asyncCascade(action, step);
        } catch (Throwable t) {
            step.fail(Platform.inerr("cascade %s of %s failed in %s: %s", action.getActionCode(), action.getParentIssuer(),
                    ext.getClass().getName(), t.toString()));
        }
    }
}
