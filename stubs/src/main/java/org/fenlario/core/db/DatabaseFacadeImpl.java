// Stand-in of the cloud management server's DatabaseFacadeImpl: JPA over the server's EntityManagerFactory; adds the database side of @ForeignKey at start. Not the real server.
package org.fenlario.core.db;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.metamodel.EntityType;

import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;
import org.springframework.orm.jpa.SharedEntityManagerCreator;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.fenlario.header.identity.OwnedByAccount;
import org.fenlario.header.vo.ForeignKey;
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
    private EntityManager sharedEntityManager;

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

    public EntityManagerFactory getEntityManagerFactory() {
        return entityManagerFactory;
    }

    @Override
    public void afterPropertiesSet() {
        tx = new TransactionTemplate(transactionManager);
        sharedEntityManager = SharedEntityManagerCreator.createSharedEntityManager(entityManagerFactory);
        addForeignKeys();
        instance = this;
    }

    @Override
    public <T> T inTransaction(Function<EntityManager, T> work) {
        return tx.execute(s -> work.apply(EntityManagerFactoryUtils.getTransactionalEntityManager(entityManagerFactory)));
    }

    @Override
    public EntityManager getEntityManager() {
        return sharedEntityManager;
    }

    private Object idOf(Object entity) {
        return entityManagerFactory.getPersistenceUnitUtil().getIdentifier(entity);
    }

    @Override
    public <T> T findByUuid(String uuid, Class<T> entityClass) {
        return uuid == null ? null : inTransaction(em -> em.find(entityClass, uuid));
    }

    @Override
    public <T> T findById(long id, Class<T> entityClass) {
        return inTransaction(em -> em.find(entityClass, id));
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
    public void removeCollection(Collection entities, Class<?> entityClass) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        inTransaction(em -> {
            for (Object e : entities) {
                Object row = em.find(entityClass, idOf(e));
                if (row != null) {
                    em.remove(row);
                }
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

    @Override
    public <T> List<T> list(Class<T> entityClass) {
        return inTransaction(em -> em.createQuery(
                String.format("SELECT e FROM %s e", em.getMetamodel().entity(entityClass).getName()), entityClass).getResultList());
    }

    /**
     * For each entity field annotated @ForeignKey, adds the database constraint
     * "FOREIGN KEY (column) REFERENCES parent(id) ON DELETE <onDeleteAction>", so a parent's deletion
     * (even a bulk one) reaches its children.
     */
    private void addForeignKeys() {
        SessionFactoryImplementor sf = entityManagerFactory.unwrap(SessionFactoryImplementor.class);
        List<String> ddl = new ArrayList<>();
        for (EntityType<?> et : entityManagerFactory.getMetamodel().getEntities()) {
            Class<?> clz = et.getJavaType();
            for (Class<?> c = clz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    ForeignKey fk = f.getAnnotation(ForeignKey.class);
                    if (fk == null) {
                        continue;
                    }
                    try {
                        AbstractEntityPersister child = (AbstractEntityPersister) sf.getMetamodel().entityPersister(clz);
                        AbstractEntityPersister parent = (AbstractEntityPersister) sf.getMetamodel().entityPersister(fk.parentEntityClass());
                        String table = child.getPropertyTableName(f.getName());
                        String column = child.getPropertyColumnNames(f.getName())[0];
                        ddl.add(String.format("ALTER TABLE %s ADD CONSTRAINT IF NOT EXISTS FK_%s_%s FOREIGN KEY (%s) REFERENCES %s (%s) ON DELETE %s",
                                table, table, column, column, parent.getTableName(), parent.getIdentifierColumnNames()[0],
                                fk.onDeleteAction().toSql()));
                    } catch (RuntimeException e) {
                        logger.warn(String.format("cannot map @ForeignKey %s.%s to the database: %s", clz.getName(), f.getName(), e));
                    }
                }
            }
        }
        for (String sql : ddl) {
            try {
                inTransaction(em -> em.createNativeQuery(sql).executeUpdate());
            } catch (RuntimeException e) {
                logger.warn(String.format("cannot add foreign key [%s]: %s", sql, e));
            }
        }
    }
}
