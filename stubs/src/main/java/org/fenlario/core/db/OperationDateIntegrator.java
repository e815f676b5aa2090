// Stand-in of the cloud management server's database-side dates: createDate is set on insert, lastOpDate on insert and on every update. Not the real server.
package org.fenlario.core.db;

import java.sql.Timestamp;

import org.hibernate.boot.Metadata;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.event.service.spi.EventListenerRegistry;
import org.hibernate.event.spi.EventType;
import org.hibernate.event.spi.PreInsertEvent;
import org.hibernate.event.spi.PreInsertEventListener;
import org.hibernate.event.spi.PreUpdateEvent;
import org.hibernate.event.spi.PreUpdateEventListener;
import org.hibernate.integrator.spi.Integrator;
import org.hibernate.persister.entity.EntityPersister;
import org.hibernate.service.spi.SessionFactoryServiceRegistry;

/**
 * Registered through META-INF/services. It works on the state Hibernate writes, after the entities' own
 * JPA callbacks (such as a @PreUpdate that nulls lastOpDate), so the row always gets the dates.
 */
public class OperationDateIntegrator implements Integrator, PreInsertEventListener, PreUpdateEventListener {
    private static final String CREATE_DATE = "createDate";
    private static final String LAST_OP_DATE = "lastOpDate";

    @Override
    public void integrate(Metadata metadata, SessionFactoryImplementor sessionFactory, SessionFactoryServiceRegistry serviceRegistry) {
        EventListenerRegistry registry = serviceRegistry.getService(EventListenerRegistry.class);
        registry.appendListeners(EventType.PRE_INSERT, this);
        registry.appendListeners(EventType.PRE_UPDATE, this);
    }

    @Override
    public void disintegrate(SessionFactoryImplementor sessionFactory, SessionFactoryServiceRegistry serviceRegistry) {
    }

    @Override
    public boolean onPreInsert(PreInsertEvent event) {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        set(event.getPersister(), event.getState(), event.getEntity(), CREATE_DATE, now, false);
        set(event.getPersister(), event.getState(), event.getEntity(), LAST_OP_DATE, now, false);
        return false;
    }

    @Override
    public boolean onPreUpdate(PreUpdateEvent event) {
        set(event.getPersister(), event.getState(), event.getEntity(), LAST_OP_DATE, new Timestamp(System.currentTimeMillis()), true);
        return false;
    }

    private static void set(EntityPersister persister, Object[] state, Object entity, String property, Timestamp now, boolean always) {
        Integer i = persister.getEntityMetamodel().getPropertyIndexOrNull(property);
        if (i == null || !persister.getPropertyTypes()[i].getReturnedClass().isAssignableFrom(Timestamp.class)) {
            return;
        }
        if (always || state[i] == null) {
            state[i] = now;
            persister.setPropertyValue(entity, i, now);
        }
    }
}
