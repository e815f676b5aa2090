// Stand-in of the cloud management server's DatabaseFacadeImpl: JPA over the server's EntityManagerFactory; adds the database side of @ForeignKey at start. Not the real server.
package org.fenlario.core.db;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.metamodel.EntityType;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.StreamUtils;
import org.fenlario.header.identity.OwnedByAccount;
import org.fenlario.identity.AccountResourceRefVO;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class DatabaseFacadeImpl implements DatabaseFacade, InitializingBean {
    private static final CLogger logger = Utils.getLogger(DatabaseFacadeImpl.class);
    /** The facade of the running server, for Q and SQL. */
    private static volatile DatabaseFacadeImpl instance;

    private EntityManagerFactory entityManagerFactory;
    private PlatformTransactionManager transactionManager;
    private TransactionTemplate tx;

    public static DatabaseFacadeImpl getInstance() {
        if (instance == null) {
            throw new IllegalStateException("no database: the server is not started");
        }
        return instance;
    }

    public void setEntityManagerFactory(EntityManagerFactory entityManagerFactory) {
        this.entityManagerFactory = entityManagerFactory;
    }

    public void setTransactionManager(PlatformTransactionManager transactionManager) {
        this.transactionManager = transactionManager;
    }

    @Override
    public void afterPropertiesSet() {
        tx = new TransactionTemplate(transactionManager);
        runPluginSchemas();
        instance = this;
    }

    @Override
    public <T> T inTransaction(Function<EntityManager, T> work) {
        return tx.execute(s -> work.apply(EntityManagerFactoryUtils.getTransactionalEntityManager(entityManagerFactory)));
    }

    private Object idOf(Object entity) {
        return entityManagerFactory.getPersistenceUnitUtil().getIdentifier(entity);
    }

    @Override
    public <T> T findByUuid(String uuid, Class<T> entityClass) {
        return uuid == null ? null : inTransaction(em -> em.find(entityClass, uuid));
    }

    private void doPersist(EntityManager em, Object entity) {
        em.persist(entity);
        if (entity instanceof OwnedByAccount && ((OwnedByAccount) entity).getAccountUuid() != null) {
            em.flush();
            Object id = idOf(entity);
            em.persist(AccountResourceRefVO.newOwn(((OwnedByAccount) entity).getAccountUuid(), String.valueOf(id), entity.getClass()));
        }
    }

    @Override
    public <T> T persist(T entity) {
        return inTransaction(em -> {
            doPersist(em, entity);
            return entity;
        });
    }

    @Override
    public <T> T persistAndRefresh(T entity) {
        return inTransaction(em -> {
            doPersist(em, entity);
            em.flush();
            em.refresh(entity);
            return entity;
        });
    }

    @Override
    public void persistCollection(Collection entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        inTransaction(em -> {
            for (Object e : entities) {
                doPersist(em, e);
            }
            return null;
        });
    }

    @Override
    public void remove(Object entity) {
        Object id = idOf(entity);
        if (id != null) {
            removeByPrimaryKey(id, entity.getClass());
        }
    }

    @Override
    public void removeByPrimaryKey(Object primaryKey, Class<?> entityClass) {
        inTransaction(em -> {
            Object row = em.find(entityClass, primaryKey);
            if (row != null) {
                em.remove(row);
            }
            return null;
        });
    }

    @Override
    public <T> List<T> listByPrimaryKeys(Collection ids, Class<T> entityClass) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        return inTransaction(em -> {
            EntityType<T> et = em.getMetamodel().entity(entityClass);
            String idName = et.getId(et.getIdType().getJavaType()).getName();
            return em.createQuery(String.format("SELECT e FROM %s e WHERE e.%s IN :ids", et.getName(), idName), entityClass)
                    .setParameter("ids", new ArrayList<>(ids)).getResultList();
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T reload(T entity) {
        Object id = idOf(entity);
        return id == null ? null : inTransaction(em -> (T) em.find(entity.getClass(), id));
    }

    @Override
    public <T> T updateAndRefresh(T entity) {
        return inTransaction(em -> {
            T merged = em.merge(entity);
            em.flush();
            em.refresh(merged);
            return merged;
        });
    }

    @Override
    public boolean isExist(Object primaryKey, Class<?> entityClass) {
        return primaryKey != null && inTransaction(em -> em.find(entityClass, primaryKey) != null);
    }

    /**
     * Runs each plug-in's schema addition (classpath plugin/*.sql, statements ended by ';') on the
     * schema that Hibernate made from the entities.
     */
    private void runPluginSchemas() {
        try {
            for (Resource r : new PathMatchingResourcePatternResolver().getResources("classpath*:plugin/*.sql")) {
                String text = StreamUtils.copyToString(r.getInputStream(), StandardCharsets.UTF_8);
                for (String sql : text.split(";")) {
                    if (!sql.trim().isEmpty()) {
                        inTransaction(em -> em.createNativeQuery(sql).executeUpdate());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
