// Stand-in of the cloud management server's REST front: serves every @RestRequest message of the classpath (and the server's own router operations) over HTTP on loopback, through ApiGateway. Not the real server.
package org.fenlario.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.fenlario.core.Platform;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.APINoSee;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.core.type.filter.AnnotationTypeFilter;

public class RestServer {
    private static final CLogger logger = Utils.getLogger(RestServer.class);
    public static final String PREFIX = "/v1";

    private interface Handler {
        Object handle(Map<String, String> vars, JsonObject body, Map<String, List<String>> query);
    }

    private static class Route {
        final String method;
        final String template;
        final String[] segments;
        final int literals;
        final Class<? extends APIMessage> messageClass;
        final RestRequest request;
        /** The message fields a request may fill, by name (none for a server route). */
        final Map<String, Field> fields;
        final Handler handler;

        Route(String method, String template, Class<? extends APIMessage> messageClass, RestRequest request, Handler handler) {
            this.method = method;
            this.template = template;
            this.segments = split(template);
            int n = 0;
            for (String s : segments) {
                if (!isVariable(s)) {
                    n++;
                }
            }
            this.literals = n;
            this.messageClass = messageClass;
            this.request = request;
            this.fields = messageClass == null ? Map.of()
                    : visibleFields(messageClass, NeedReplyMessage.class, Message.class);
            this.handler = handler;
        }

        /** The path variables when the path fits, else null. */
        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (isVariable(segments[i])) {
                    vars.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    private final ApiGateway gateway;
    private final HostOperations hostOperations;
    private final List<Route> routes = new ArrayList<>();
    private final int port;
    private HttpServer http;
    private ExecutorService executor;

    public RestServer(ApplicationContext context, int port) {
        this.gateway = context.getBean(ApiGateway.class);
        this.hostOperations = context.getBean(HostOperations.class);
        this.port = port;
        scanMessages();
        addServerRoutes();
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
        }
    }

    /** The port bound (useful with port 0). */
    public int getPort() {
        return http == null ? port : http.getAddress().getPort();
    }

    /** Every route as "METHOD /v1/path -> target", for the start-up log. */
    public List<String> describeRoutes() {
        List<String> out = new ArrayList<>();
        for (Route r : routes) {
            out.add(String.format("%-6s %s%s -> %s", r.method, PREFIX, r.template,
                    r.messageClass != null ? r.messageClass.getSimpleName() : "server"));
        }
        return out;
    }

    // ---- routes ----

    @SuppressWarnings("unchecked")
    private void scanMessages() {
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(RestRequest.class));
        for (BeanDefinition bd : scanner.findCandidateComponents("org.fenlario")) {
            Class<?> c;
            try {
                c = Class.forName(bd.getBeanClassName(), true, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (!APIMessage.class.isAssignableFrom(c) || Modifier.isAbstract(c.getModifiers())) {
                continue;
            }
            RestRequest rr = c.getAnnotation(RestRequest.class);
            List<String> paths = new ArrayList<>();
            paths.add(rr.path());
            paths.addAll(List.of(rr.optionalPaths()));
            for (String p : paths) {
                routes.add(new Route(rr.method().name(), p, (Class<? extends APIMessage>) c, rr, null));
            }
        }
    }

    private void addServerRoutes() {
        routes.add(new Route("POST", "/vm-instances/{vmInstanceUuid}/l3-networks/{l3NetworkUuid}", null, null,
                (v, b, q) -> single("inventory", hostOperations.attachL3NetworkToVirtualRouter(v.get("vmInstanceUuid"), v.get("l3NetworkUuid")))));
        routes.add(new Route("DELETE", "/nics/{uuid}", null, null, (v, b, q) -> {
            hostOperations.detachNic(v.get("uuid"));
            return new JsonObject();
        }));
        routes.add(new Route("POST", "/vpc/ha-groups/{uuid}/virtual-routers/{vmUuid}", null, null,
                (v, b, q) -> single("inventory", hostOperations.addVirtualRouterToHaGroup(v.get("uuid"), v.get("vmUuid")))));
    }

    private static JsonObject single(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, ServerJson.API.toJsonTree(value));
        return o;
    }

    private static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new String[0]);
    }

    private static boolean isVariable(String segment) {
        return segment.startsWith("{") && segment.endsWith("}");
    }

    // ---- serving ----

    private void serve(HttpExchange ex) {
        String method = ex.getRequestMethod().toUpperCase();
        String rawPath = ex.getRequestURI().getRawPath();
        int status;
        JsonElement out;
        try {
            if (!rawPath.equals(PREFIX) && !rawPath.startsWith(PREFIX + "/")) {
                throw new ApiException(404, Platform.argerr("no API at %s; the APIs are under %s", rawPath, PREFIX));
            }
            String[] path = split(rawPath.substring(PREFIX.length()));
            for (int i = 0; i < path.length; i++) {
                path[i] = URLDecoder.decode(path[i], StandardCharsets.UTF_8);
            }
            Route route = null;
            Map<String, String> vars = null;
            boolean otherMethod = false;
            for (Route r : routes) {
                Map<String, String> m = r.match(path);
                if (m == null) {
                    continue;
                }
                if (!r.method.equals(method)) {
                    otherMethod = true;
                    continue;
                }
                if (route == null || r.literals > route.literals) {
                    route = r;
                    vars = m;
                }
            }
            if (route == null) {
                throw new ApiException(otherMethod ? 405 : 404,
                        Platform.argerr("no API for %s %s", method, rawPath));
            }
            JsonObject body = readBody(ex);
            Map<String, List<String>> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (route.handler != null) {
                out = (JsonElement) route.handler.handle(vars, body, query);
                status = 200;
            } else {
                Message answer = gateway.call(buildMessage(route, vars, body, query));
                if (isSuccess(answer)) {
                    out = render(answer);
                    status = 200;
                } else {
                    out = error(errorOf(answer));
                    status = 500;
                }
            }
        } catch (ApiException e) {
            status = e.getStatus();
            out = error(e.getError());
        } catch (Throwable t) {
            logger.warn(String.format("%s %s failed", method, rawPath), t);
            status = 500;
            out = error(Platform.inerr("%s", t.toString()));
        }
        logger.info(String.format("%s %s -> %d", method, ex.getRequestURI(), status));
        respond(ex, status, out);
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        byte[] bytes;
        try (InputStream in = ex.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String s = new String(bytes, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(s);
            if (!e.isJsonObject()) {
                throw new ApiException(400, Platform.argerr("the request body must be a JSON object"));
            }
            return e.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new ApiException(400, Platform.argerr("the request body is not valid JSON: %s", e.getMessage()));
        }
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    // ---- message from the request ----

    private APIMessage buildMessage(Route route, Map<String, String> vars, JsonObject body, Map<String, List<String>> query) {
        APIMessage msg;
        try {
            msg = route.messageClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ApiException(500, Platform.inerr("cannot make message %s: %s", route.messageClass.getName(), e));
        }
        Map<String, Field> fields = route.fields;

        for (Map.Entry<String, JsonElement> e : parameters(route, body).entrySet()) {
            Field f = fields.get(e.getKey());
            if (f != null) {
                set(msg, f, e.getValue());
            }
        }

        for (Map.Entry<String, List<String>> e : query.entrySet()) {
            if (msg instanceof APIQueryMessage && e.getKey().equals("q")) {
                ((APIQueryMessage) msg).getConditions().addAll(e.getValue());
                continue;
            }
            Field f = fields.get(e.getKey());
            if (f == null) {
                continue;
            }
            if (Collection.class.isAssignableFrom(f.getType()) || f.getType().isArray()) {
                JsonArray arr = new JsonArray();
                for (String v : e.getValue()) {
                    arr.add(new JsonPrimitive(v));
                }
                set(msg, f, arr);
            } else {
                set(msg, f, new JsonPrimitive(e.getValue().get(e.getValue().size() - 1)));
            }
        }

        for (Map.Entry<String, String> e : vars.entrySet()) {
            Field f = fields.get(e.getKey());
            if (f != null) {
                set(msg, f, new JsonPrimitive(e.getValue()));
            } else if (msg instanceof APIQueryMessage) {
                ((APIQueryMessage) msg).getConditions().add(e.getKey() + "=" + e.getValue());
            }
        }
        return msg;
    }

    /** The body's parameterName object, the action object ({"updateX": {...}}), or the body itself. */
    private static JsonObject parameters(Route route, JsonObject body) {
        RestRequest rr = route.request;
        if (!rr.parameterName().isEmpty() && body.has(rr.parameterName()) && body.get(rr.parameterName()).isJsonObject()) {
            return body.getAsJsonObject(rr.parameterName());
        }
        if (rr.isAction()) {
            String action = actionName(route.messageClass);
            if (body.has(action) && body.get(action).isJsonObject()) {
                return body.getAsJsonObject(action);
            }
        }
        return body;
    }

    /** APIUpdatePolicyRouteRuleSetMsg -> updatePolicyRouteRuleSet. */
    static String actionName(Class<?> messageClass) {
        String n = messageClass.getSimpleName();
        if (n.startsWith("API")) {
            n = n.substring(3);
        }
        if (n.endsWith("Msg")) {
            n = n.substring(0, n.length() - 3);
        }
        return n.isEmpty() ? n : Character.toLowerCase(n.charAt(0)) + n.substring(1);
    }

    /**
     * The fields of c and its superclasses below the first of stops (or Object) by name, but @APINoSee
     * and static ones; a subclass field hides a superclass one of its name. For a message, stopping at
     * NeedReplyMessage and Message leaves out the bus's own fields (id, service id).
     */
    private static Map<String, Field> visibleFields(Class<?> c, Class<?>... stops) {
        List<Class<?>> stopAt = List.of(stops);
        Map<String, Field> fields = new LinkedHashMap<>();
        for (; c != null && c != Object.class && !stopAt.contains(c); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(APINoSee.class)) {
                    fields.putIfAbsent(f.getName(), f);
                }
            }
        }
        return fields;
    }

    private static void set(Object msg, Field f, JsonElement value) {
        try {
            Object v = value == null || value.isJsonNull() ? null : ServerJson.API.fromJson(value, f.getGenericType());
            if (v == null && f.getType().isPrimitive()) {
                return;
            }
            f.setAccessible(true);
            f.set(msg, v);
        } catch (JsonParseException | NumberFormatException | IllegalStateException | UnsupportedOperationException e) {
            throw new ApiException(400, Platform.argerr("invalid value %s for field[%s] of message[%s]: %s", value, f.getName(),
                    msg.getClass().getSimpleName(), e.getMessage()));
        } catch (IllegalAccessException e) {
            throw new ApiException(500, Platform.inerr("cannot set field %s: %s", f.getName(), e));
        }
    }

    // ---- answer ----

    private static boolean isSuccess(Message answer) {
        if (answer instanceof APIEvent) {
            return ((APIEvent) answer).isSuccess();
        }
        return !(answer instanceof MessageReply) || ((MessageReply) answer).isSuccess();
    }

    private static ErrorCode errorOf(Message answer) {
        ErrorCode e = answer instanceof APIEvent ? ((APIEvent) answer).getError()
                : answer instanceof MessageReply ? ((MessageReply) answer).getError() : null;
        return e != null ? e : Platform.operr("the operation failed without an error");
    }

    /** The body of a successful answer, as @RestResponse says. */
    static JsonObject render(Message answer) {
        RestResponse rr = null;
        for (Class<?> c = answer.getClass(); c != null && rr == null; c = c.getSuperclass()) {
            rr = c.getAnnotation(RestResponse.class);
        }
        JsonObject out = new JsonObject();
        if (rr != null && !rr.allTo().isEmpty()) {
            out.add(rr.allTo(), value(answer, field(answer.getClass(), rr.allTo())));
        } else {
            for (Field f : visibleFields(answer.getClass(), APIEvent.class, MessageReply.class, Message.class).values()) {
                out.add(f.getName(), value(answer, f));
            }
        }
        if (answer instanceof APIQueryReply && ((APIQueryReply) answer).getTotal() != null) {
            out.addProperty("total", ((APIQueryReply) answer).getTotal());
        }
        return out;
    }

    /** The field of type or of its nearest superclass with that name. */
    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new ApiException(500, Platform.inerr("%s has no field %s named by its @RestResponse", type.getSimpleName(), name));
    }

    private static JsonElement value(Object o, Field f) {
        try {
            f.setAccessible(true);
            Object v = f.get(o);
            return v == null ? JsonNull.INSTANCE : ServerJson.API.toJsonTree(v);
        } catch (IllegalAccessException e) {
            throw new ApiException(500, Platform.inerr("cannot read %s of %s", f.getName(), o.getClass().getSimpleName()));
        }
    }

    private static JsonObject error(ErrorCode e) {
        JsonObject o = new JsonObject();
        o.add("error", ServerJson.API.toJsonTree(e == null ? Platform.inerr("unknown error") : e));
        return o;
    }

    private static void respond(HttpExchange ex, int status, JsonElement body) {
        try {
            byte[] bytes = (ServerJson.API.toJson(body) + "\n").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (IOException e) {
            logger.warn(String.format("cannot answer %s: %s", ex.getRequestURI(), e));
        } finally {
            ex.close();
        }
    }
}
