// Stand-in of the cloud management server's HasThreadContextAspect: a callback keeps the thread context it was built in. Not the real server.
package org.fenlario.header;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class HasThreadContextAspect {
    private static final HasThreadContextAspect INSTANCE = new HasThreadContextAspect();
    private static final ThreadLocal<Map<String, String>> CONTEXT = ThreadLocal.withInitial(HashMap::new);
    private static final Map<Object, Map<String, String>> SAVED = Collections.synchronizedMap(new WeakHashMap<>());

    public static HasThreadContextAspect aspectOf() {
        return INSTANCE;
    }

    /** The context of the current thread (for example "api" -> the id of the API message being handled). */
    public static Map<String, String> currentContext() {
        return CONTEXT.get();
    }

    /** Puts the context saved for obj on the current thread; nothing saved leaves the thread as it is. */
    public static void restoreContext(Object obj) {
        Map<String, String> saved = SAVED.get(obj);
        if (saved != null) {
            CONTEXT.set(new HashMap<>(saved));
        }
    }

    /** After construction: remember the constructing thread's context for obj. */
    public void ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(Object obj) {
        Map<String, String> ctx = CONTEXT.get();
        if (!ctx.isEmpty()) {
            SAVED.put(obj, new HashMap<>(ctx));
        }
    }
}
