// Stand-in of the cloud management server's virtual router agent: takes a command at a path and prints it as one JSON line on stdout; a router that is not Connected cannot be reached. Not the real server.
package org.fenlario.network.service.virtualrouter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.appliancevm.ApplianceVmStatus;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.errorcode.ErrorCode;

public class VirtualRouterAgent {
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    @Autowired
    private DatabaseFacade dbf;

    /** The last JSON body each router got, keyed by "routerUuid path". */
    private final Map<String, String> lastCommands = new ConcurrentHashMap<>();

    /**
     * Delivers cmd to the router: prints {"vRouterUuid":..,"path":..,"cmd":{..}} as one line.
     * Returns null on success, else the error (router missing or not Connected).
     */
    public ErrorCode call(String vrUuid, String path, Object cmd) {
        VirtualRouterVmVO vr = dbf.findByUuid(vrUuid, VirtualRouterVmVO.class);
        if (vr == null) {
            return Platform.operr("virtual router[uuid:%s] is not found", vrUuid);
        }
        if (vr.getStatus() != ApplianceVmStatus.Connected) {
            return Platform.operr("virtual router[uuid:%s, name:%s] is not connected, its status is %s; unable to call %s",
                    vrUuid, vr.getName(), vr.getStatus(), path);
        }
        String body = gson.toJson(cmd);
        lastCommands.put(vrUuid + " " + path, body);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("vRouterUuid", vrUuid);
        line.put("path", path);
        line.put("cmd", cmd);
        String out = gson.toJson(line);
        synchronized (System.out) {
            System.out.println(out);
            System.out.flush();
        }
        return null;
    }

    /** The JSON body the router last got at path, or null. */
    public String getLastCommand(String vrUuid, String path) {
        return lastCommands.get(vrUuid + " " + path);
    }
}
