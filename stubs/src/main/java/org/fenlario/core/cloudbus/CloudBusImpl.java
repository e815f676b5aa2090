// Stand-in of the cloud management server's CloudBusImpl: an in-process bus; services by id, handled on a worker pool. Not the real server.
package org.fenlario.core.cloudbus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.fenlario.core.Platform;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.Service;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIReply;
import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class CloudBusImpl implements CloudBus, ApplicationContextAware, SmartInitializingSingleton, DisposableBean {
    private static final CLogger logger = Utils.getLogger(CloudBusImpl.class);
    private static final AtomicInteger threadNo = new AtomicInteger();
    /** The bus of the running server, for code that cannot have it injected (the aspects). */
    private static volatile CloudBusImpl instance;

    private ApplicationContext context;
    private final Map<String, Service> services = new ConcurrentHashMap<>();
    /** Request id -> the callback waiting for its reply. */
    private final Map<String, CloudBusCallBack> pending = new ConcurrentHashMap<>();
    /** API id -> those waiting for its event. */
    private final Map<String, List<Consumer<APIEvent>>> subscribers = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloudbus-" + threadNo.incrementAndGet());
        t.setDaemon(true);
        return t;
    });

    public CloudBusImpl() {
        instance = this;
    }

    /** Answers msg with err through the running bus (see replyErrorByMessageType). */
    public static void replyError(Message msg, ErrorCode err) {
        CloudBusImpl bus = instance;
        if (bus == null) {
            logger.warn(String.format("no bus to answer message %s with error %s", msg.getClass().getName(), err));
            return;
        }
        bus.replyErrorByMessageType(msg, err);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.context = applicationContext;
    }

    /** Registers every Service bean of the context. */
    @Override
    public void afterSingletonsInstantiated() {
        context.getBeansOfType(Service.class).values().forEach(this::registerService);
    }

    private void registerService(Service service) {
        Service old = services.putIfAbsent(service.getId(), service);
        if (old != null && old != service) {
            throw new IllegalStateException(String.format("two services have the id %s: %s and %s", service.getId(),
                    old.getClass().getName(), service.getClass().getName()));
        }
    }

    @Override
    public void send(Message msg, CloudBusCallBack callback) {
        pending.put(msg.getId(), callback);
        dispatch(msg);
    }

    private void dispatch(Message msg) {
        Service service = msg.getServiceId() == null ? null : services.get(msg.getServiceId());
        pool.execute(() -> {
            Map<String, String> ctx = HasThreadContextAspect.currentContext();
            ctx.clear();
            if (msg instanceof APIMessage) {
                ctx.put("api", msg.getId());
            }
            if (service == null) {
                dealWithUnknownMessage(msg);
                return;
            }
            try {
                service.handleMessage(msg);
            } catch (Throwable t) {
                logger.warn(String.format("service %s threw on message %s", service.getId(), msg.getClass().getName()), t);
                replyErrorByMessageType(msg, Platform.inerr("service %s failed on message %s: %s", service.getId(),
                        msg.getClass().getName(), t.toString()));
            }
        });
    }

    @Override
    public void reply(Message request, MessageReply reply) {
        if (reply.getServiceId() == null) {
            reply.setServiceId(request.getServiceId());
        }
        CloudBusCallBack callback = pending.remove(request.getId());
        if (callback == null) {
            logger.debug(String.format("reply %s to message %s: nobody waits for it", reply.getClass().getName(), request.getClass().getName()));
            return;
        }
        pool.execute(() -> {
            try {
                callback.run(reply);
            } catch (Throwable t) {
                logger.warn(String.format("callback %s threw on reply %s", callback.getClass().getName(), reply.getClass().getName()), t);
            }
        });
    }

    @Override
    public void publish(APIEvent event) {
        List<Consumer<APIEvent>> list = event.getApiId() == null ? null : subscribers.remove(event.getApiId());
        if (list == null) {
            logger.debug(String.format("event %s for api %s: nobody waits for it", event.getClass().getName(), event.getApiId()));
            return;
        }
        for (Consumer<APIEvent> c : list) {
            try {
                c.accept(event);
            } catch (Throwable t) {
                logger.warn(String.format("subscriber of api %s threw", event.getApiId()), t);
            }
        }
    }

    /** consumer gets the first event published for apiId, once. */
    private void subscribeEvent(String apiId, Consumer<APIEvent> consumer) {
        subscribers.computeIfAbsent(apiId, k -> new CopyOnWriteArrayList<>()).add(consumer);
    }

    @Override
    public void makeLocalServiceId(Message msg, String serviceId) {
        msg.setServiceId(serviceId);
    }

    @Override
    public void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid) {
        msg.setServiceId(serviceId);
    }

    @Override
    public void dealWithUnknownMessage(Message msg) {
        logger.warn(String.format("unknown message %s for service %s", msg.getClass().getName(), msg.getServiceId()));
        replyErrorByMessageType(msg, Platform.inerr("unknown message %s for service %s", msg.getClass().getName(), msg.getServiceId()));
    }

    /**
     * Answers msg with err in the form its sender waits for: an APIEvent for an APIMessage, an APIReply
     * for an APISyncCallMessage, a MessageReply for another NeedReplyMessage.
     */
    private void replyErrorByMessageType(Message msg, ErrorCode err) {
        if (msg instanceof APISyncCallMessage) {
            APIReply reply = new APIReply();
            reply.setError(err);
            reply(msg, reply);
        } else if (msg instanceof APIMessage) {
            APIEvent evt = new APIEvent(msg.getId());
            evt.setError(err);
            publish(evt);
        } else if (msg instanceof NeedReplyMessage) {
            MessageReply reply = new MessageReply();
            reply.setError(err);
            reply(msg, reply);
        } else {
            logger.warn(String.format("message %s cannot be answered; error dropped: %s", msg.getClass().getName(), err));
        }
    }

    @Override
    public Message callApi(APIMessage msg, long timeoutMillis) {
        CompletableFuture<Message> f = new CompletableFuture<>();
        subscribeEvent(msg.getId(), f::complete);
        send(msg, new CloudBusCallBack(null) {
            @Override
            public void run(MessageReply reply) {
                f.complete(reply);
            }
        });
        try {
            return f.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            APIEvent evt = new APIEvent(msg.getId());
            evt.setError(waitError(msg, e));
            return evt;
        } finally {
            pending.remove(msg.getId());
            subscribers.remove(msg.getId());
        }
    }

    private ErrorCode waitError(Message msg, Exception e) {
        if (e instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
        return e instanceof TimeoutException
                ? Platform.operr("timeout waiting for the answer to message %s", msg.getClass().getName())
                : Platform.inerr("failed waiting for the answer to message %s: %s", msg.getClass().getName(), e.toString());
    }

    @Override
    public void destroy() {
        pool.shutdownNow();
        if (instance == this) {
            instance = null;
        }
    }
}
