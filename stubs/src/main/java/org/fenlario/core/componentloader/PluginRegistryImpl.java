// Stand-in of the cloud management server's PluginRegistryImpl: extension points are the context's beans of a type; it also starts and stops every Component. Not the real server.
package org.fenlario.core.componentloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;
import org.fenlario.header.Component;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class PluginRegistryImpl implements PluginRegistry, ApplicationContextAware, ApplicationListener<ApplicationEvent> {
    private static final CLogger logger = Utils.getLogger(PluginRegistryImpl.class);

    private ApplicationContext context;
    private final Map<Class<?>, List<?>> cache = new ConcurrentHashMap<>();
    /** Lists are cached only once the context is refreshed; before that a bean in creation could be missing. */
    private volatile boolean refreshed;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.context = applicationContext;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> getExtensionList(Class<T> clz) {
        if (!refreshed) {
            return (List<T>) find(clz);
        }
        return (List<T>) cache.computeIfAbsent(clz, this::find);
    }

    private List<Object> find(Class<?> clz) {
        List<Object> exts = new ArrayList<>(context.getBeansOfType(clz).values());
        AnnotationAwareOrderComparator.sort(exts);
        return exts;
    }

    /** On refresh every Component bean is started; on close, stopped. */
    @Override
    public void onApplicationEvent(ApplicationEvent event) {
        if (event instanceof ContextRefreshedEvent && ((ContextRefreshedEvent) event).getApplicationContext() == context) {
            refreshed = true;
            for (Map.Entry<String, Component> e : context.getBeansOfType(Component.class).entrySet()) {
                if (!e.getValue().start()) {
                    throw new IllegalStateException(String.format("component %s failed to start", e.getKey()));
                }
            }
        } else if (event instanceof ContextClosedEvent && ((ContextClosedEvent) event).getApplicationContext() == context) {
            for (Map.Entry<String, Component> e : context.getBeansOfType(Component.class).entrySet()) {
                try {
                    e.getValue().stop();
                } catch (Throwable t) {
                    logger.warn(String.format("component %s failed to stop", e.getKey()), t);
                }
            }
        }
    }
}
