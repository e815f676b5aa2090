// Stand-in of the cloud management server's DatabaseFacade: rows through JPA; each call is its own transaction unless one is already active. Not the real server.
package org.fenlario.core.db;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javax.persistence.EntityManager;

public interface DatabaseFacade {
    /** The row, or null when there is none (or uuid is null). */
    <T> T findByUuid(String uuid, Class<T> entityClass);

    /** Inserts the row; an OwnedByAccount row with an account uuid also gets its owner recorded. */
    <T> T persist(T entity);

    /** As persist, then reads the row back into entity (database-filled columns included). */
    <T> T persistAndRefresh(T entity);

    void persistCollection(Collection entities);

    /** Deletes the row of entity (managed or not); no row is no error. */
    void remove(Object entity);

    void removeByPrimaryKey(Object primaryKey, Class<?> entityClass);

    <T> List<T> listByPrimaryKeys(Collection ids, Class<T> entityClass);

    /** A fresh copy of the row of entity, or null when it is gone. */
    <T> T reload(T entity);

    /** Writes entity's state to its row and returns the row as read back. */
    <T> T updateAndRefresh(T entity);

    boolean isExist(Object primaryKey, Class<?> entityClass);

    /** Runs work with the transaction's EntityManager, in the current transaction or a new one. */
    <T> T inTransaction(Function<EntityManager, T> work);
}
