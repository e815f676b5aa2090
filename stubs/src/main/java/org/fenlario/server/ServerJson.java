// Stand-in of the cloud management server's JSON handling: one Gson for topology, request bodies and answers; @APINoSee fields are left out. Not the real server.
package org.fenlario.server;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import org.fenlario.header.rest.APINoSee;

public final class ServerJson {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /** Shows and reads every field but @APINoSee ones. */
    public static final Gson API = new GsonBuilder()
            .setDateFormat(DATE_FORMAT)
            .disableHtmlEscaping()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(APINoSee.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    /** Reads rows of the topology file as they are. */
    public static final Gson ROWS = new GsonBuilder().setDateFormat(DATE_FORMAT).create();

    private ServerJson() {
    }
}
