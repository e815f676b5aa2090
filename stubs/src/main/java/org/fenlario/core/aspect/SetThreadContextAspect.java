// Stand-in of the cloud management server's SetThreadContextAspect: a callback runs in the thread context it was built in. Not the real server.
package org.fenlario.core.aspect;

import org.fenlario.header.HasThreadContextAspect;

public class SetThreadContextAspect {
    private static final SetThreadContextAspect INSTANCE = new SetThreadContextAspect();

    public static SetThreadContextAspect aspectOf() {
        return INSTANCE;
    }

    /** Before Completion.success. */
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(Object target) {
        HasThreadContextAspect.restoreContext(target);
    }

    /** Before Completion.fail. */
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(Object target) {
        HasThreadContextAspect.restoreContext(target);
    }

    /** Before CloudBusCallBack.run. */
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(Object target) {
        HasThreadContextAspect.restoreContext(target);
    }

    /** Before ChainTask.run. */
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(Object target) {
        HasThreadContextAspect.restoreContext(target);
    }

    /** Before FlowDoneHandler.handle. */
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(Object target) {
        HasThreadContextAspect.restoreContext(target);
    }

    /** Before FlowErrorHandler.handle. */
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(Object target) {
        HasThreadContextAspect.restoreContext(target);
    }
}
