// Stand-in of the cloud management server's CollectionDSL: short ways to build collections. Not the real server.
package org.fenlario.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionDSL {
    /** A mutable list of the given items. */
    @SafeVarargs
    public static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
