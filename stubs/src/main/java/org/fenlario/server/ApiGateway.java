// Stand-in of the cloud management server's API path: parameter checks, global and service interceptors, then the service (or the server's own query/router handlers), waiting for the answer. Not the real server.
package org.fenlario.server;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.Service;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.apimediator.GlobalApiMessageInterceptor;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.APIReply;
import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.identity.AccountVO;
import org.fenlario.network.service.virtualrouter.APIUpdateVirtualRouterMsg;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public class ApiGateway {
    private static final CLogger logger = Utils.getLogger(ApiGateway.class);
    /** How long an API call waits for its answer. */
    public static final long TIMEOUT_MILLIS = Long.getLong("server.apiTimeoutMillis", 120_000L);

    @Autowired
    private ApplicationContext context;
    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private PluginRegistry pluginRgty;
    @Autowired
    private QueryService queryService;
    @Autowired
    private HostOperations hostOperations;

    private volatile SessionInventory adminSession;

    /**
     * Sends msg the way the REST API does and returns the answer: the APIEvent, or the reply of an
     * APISyncCallMessage (a failed answer is returned too; its error says why). A parameter or
     * interception error throws ApiException with status 400.
     */
    public Message call(APIMessage msg) {
        if (msg.getSession() == null) {
            msg.setSession(getAdminSession());
        }

        Message early = checkParams(msg);
        if (early != null) {
            return early;
        }

        try {
            msg = intercept(msg);
        } catch (ApiMessageInterceptionException e) {
            throw new ApiException(400, e.getError());
        }

        Message answer = dispatch(msg);
        audit(msg, answer);
        return answer;
    }

    /** The session every REST call runs under: the topology's admin account. */
    public SessionInventory getAdminSession() {
        if (adminSession == null) {
            synchronized (this) {
                if (adminSession == null) {
                    List<AccountVO> admins = dbf.inTransaction(em -> em.createQuery(
                            "select a from AccountVO a where a.type = 'SystemAdmin' order by a.createDate", AccountVO.class)
                            .setMaxResults(1).getResultList());
                    if (admins.isEmpty()) {
                        throw new ApiException(500, Platform.operr("no SystemAdmin account is loaded; check the topology file"));
                    }
                    SessionInventory s = new SessionInventory();
                    s.setUuid(Platform.getUuid());
                    s.setAccountUuid(admins.get(0).getUuid());
                    s.setUserUuid(admins.get(0).getUuid());
                    adminSession = s;
                }
            }
        }
        return adminSession;
    }

    // ---- @APIParam checks ----

    /** Throws ApiException(400) on a bad field; returns the success answer when a successIfResourceNotExisting uuid is gone. */
    private Message checkParams(APIMessage msg) {
        for (Field f : allFields(msg.getClass())) {
            APIParam p = f.getAnnotation(APIParam.class);
            if (p == null) {
                continue;
            }
            Object v;
            try {
                f.setAccessible(true);
                v = f.get(msg);
            } catch (IllegalAccessException e) {
                throw new ApiException(500, Platform.inerr("cannot read field %s: %s", f.getName(), e));
            }
            String name = f.getName();
            String api = msg.getClass().getSimpleName();
            if (v == null) {
                if (p.required()) {
                    throw bad("field[%s] of message[%s] is mandatory, can not be null", name, api);
                }
                continue;
            }
            if (v instanceof String) {
                String s = (String) v;
                if (p.nonempty() && s.trim().isEmpty()) {
                    throw bad("field[%s] of message[%s] can not be empty", name, api);
                }
                if (p.validValues().length > 0 && !Arrays.asList(p.validValues()).contains(s)) {
                    throw bad("valid value for field[%s] of message[%s] are %s, but %s found", name, api,
                            Arrays.toString(p.validValues()), s);
                }
            }
            if (v instanceof Collection && p.nonempty() && ((Collection<?>) v).isEmpty()) {
                throw bad("field[%s] of message[%s] can not be an empty list", name, api);
            }
            if (p.maxLength() != Integer.MIN_VALUE && (v instanceof String || v instanceof Number)
                    && v.toString().length() > p.maxLength()) {
                throw bad("field[%s] of message[%s] exceeds max length of string. expected was <= %d, actual was %d",
                        name, api, p.maxLength(), v.toString().length());
            }
            if (p.numberRange().length > 0 && v instanceof Number) {
                long n = ((Number) v).longValue();
                long min = p.numberRange()[0];
                long max = p.numberRange().length > 1 ? p.numberRange()[1] : Long.MAX_VALUE;
                if (n < min || n > max) {
                    throw bad("field[%s] of message[%s] must be in range of [%d, %d], but %d found", name, api, min, max, n);
                }
            }
            if (p.resourceType() != Object.class) {
                List<Object> uuids = v instanceof Collection ? new ArrayList<>((Collection<?>) v) : List.of(v);
                for (Object uuid : uuids) {
                    // A missing uuid under successIfResourceNotExisting returns an empty success
                    // answer at once, so neither the interceptors nor the service run and nothing
                    // is audited.
                    if (uuid == null || !dbf.isExist(uuid, p.resourceType())) {
                        if (p.successIfResourceNotExisting()) {
                            return successAnswer(msg);
                        }
                        throw bad("the resource[uuid: %s] of type %s named by field[%s] of message[%s] is not found",
                                uuid, p.resourceType().getSimpleName(), name, api);
                    }
                }
            }
        }
        return null;
    }

    private static ApiException bad(String fmt, Object... args) {
        return new ApiException(400, Platform.argerr(fmt, args));
    }

    /** A success answer of the message's response type, with nothing else set. */
    private Message successAnswer(APIMessage msg) {
        RestRequest at = msg.getClass().getAnnotation(RestRequest.class);
        Class<?> rsp = at != null ? at.responseClass() : (msg instanceof APISyncCallMessage ? APIReply.class : APIEvent.class);
        try {
            if (APIEvent.class.isAssignableFrom(rsp)) {
                try {
                    return (Message) rsp.getConstructor(String.class).newInstance(msg.getId());
                } catch (NoSuchMethodException e) {
                    APIEvent evt = (APIEvent) rsp.getDeclaredConstructor().newInstance();
                    evt.setApiId(msg.getId());
                    return evt;
                }
            }
            return (Message) rsp.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ApiException(500, Platform.inerr("cannot make the answer %s: %s", rsp.getName(), e));
        }
    }

    // ---- interceptors ----

    private APIMessage intercept(APIMessage msg) {
        Set<ApiMessageInterceptor> ran = Collections.newSetFromMap(new IdentityHashMap<>());
        APIMessage m = msg;
        for (GlobalApiMessageInterceptor g : pluginRgty.getExtensionList(GlobalApiMessageInterceptor.class)) {
            List<Class> classes = g.getMessageClassToIntercept();
            if (classes == null || classes.stream().anyMatch(c -> c.isAssignableFrom(msg.getClass()))) {
                m = orSame(g.intercept(m), m);
                ran.add(g);
            }
        }
        // The service's own interceptors: those beside the message's class, in its package.
        String pkg = msg.getClass().getPackageName();
        for (ApiMessageInterceptor i : pluginRgty.getExtensionList(ApiMessageInterceptor.class)) {
            // The ran set keeps an interceptor that is both global and in the message's package
            // from running twice.
            if (!ran.contains(i) && i.getClass().getPackageName().equals(pkg)) {
                m = orSame(i.intercept(m), m);
                ran.add(i);
            }
        }
        return m;
    }

    private static APIMessage orSame(APIMessage out, APIMessage in) {
        return out == null ? in : out;
    }

    // ---- to the service ----

    private Message dispatch(APIMessage msg) {
        if (msg instanceof APIUpdateVirtualRouterMsg) {
            return hostOperations.updateVirtualRouter((APIUpdateVirtualRouterMsg) msg);
        }
        if (msg instanceof APIQueryMessage && msg.getClass().isAnnotationPresent(AutoQuery.class)) {
            return queryService.query((APIQueryMessage) msg);
        }
        if (msg.getServiceId() == null) {
            msg.setServiceId(defaultServiceId(msg));
        }
        return bus.callApi(msg, TIMEOUT_MILLIS);
    }

    /** A message no interceptor routed goes to the service in its package. */
    private String defaultServiceId(APIMessage msg) {
        String pkg = msg.getClass().getPackageName();
        for (Service s : context.getBeansOfType(Service.class).values()) {
            if (s.getClass().getPackageName().equals(pkg)) {
                return s.getId();
            }
        }
        throw new ApiException(500, Platform.inerr("no service takes message %s", msg.getClass().getName()));
    }

    private void audit(APIMessage msg, Message answer) {
        if (!(msg instanceof APIAuditor) || !(answer instanceof APIEvent)) {
            return;
        }
        try {
            APIAuditor.Result r = ((APIAuditor) msg).audit(msg, (APIEvent) answer);
            logger.info(String.format("audit: api[%s] %s resource[uuid:%s, type:%s] account[%s]",
                    msg.getClass().getSimpleName(), ((APIEvent) answer).isSuccess() ? "succeeded on" : "failed on",
                    r == null ? null : r.resourceUuid,
                    r == null || r.resourceType == null ? null : r.resourceType.getSimpleName(),
                    msg.getSession() == null ? null : msg.getSession().getAccountUuid()));
        } catch (Throwable t) {
            logger.warn(String.format("audit of %s failed", msg.getClass().getSimpleName()), t);
        }
    }

    static List<Field> allFields(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static ErrorCode errorOf(Throwable t) {
        return t instanceof ApiException ? ((ApiException) t).getError() : Platform.inerr("%s", t.toString());
    }
}
