// Stand-in of the cloud management server's SQL: bulk JPQL update and delete over one entity, and plain JPQL queries. Not the real server.
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.metamodel.SingularAttribute;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SQL<T> {
    private final Class<T> entityClass;
    private final String jpql;
    private final Where where = new Where();
    private final Map<String, Object> sets = new LinkedHashMap<>();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private Integer limit;

    private SQL(Class<T> entityClass, String jpql) {
        this.entityClass = entityClass;
        this.jpql = jpql;
    }

    /** Bulk update or delete of the rows of entityClass matching the conditions. */
    public static <T> SQL<T> New(Class<T> entityClass) {
        return new SQL<>(entityClass, null);
    }

    /** A JPQL query returning returnClass, with :named parameters. */
    public static <T> SQL<T> New(String jpql, Class<T> returnClass) {
        return new SQL<>(returnClass, jpql);
    }

    /** A JPQL update or delete statement, with :named parameters. */
    public static SQL<Object> New(String jpql) {
        return new SQL<>(Object.class, jpql);
    }

    public SQL<T> eq(SingularAttribute attr, Object value) {
        where.eq(attr, value);
        return this;
    }

    public SQL<T> notEq(SingularAttribute attr, Object value) {
        where.notEq(attr, value);
        return this;
    }

    /** An empty collection matches nothing. */
    public SQL<T> in(SingularAttribute attr, Collection values) {
        where.in(attr, values);
        return this;
    }

    public SQL<T> notIn(SingularAttribute attr, Collection values) {
        where.notIn(attr, values);
        return this;
    }

    public SQL<T> isNull(SingularAttribute attr) {
        where.isNull(attr);
        return this;
    }

    public SQL<T> notNull(SingularAttribute attr) {
        where.notNull(attr);
        return this;
    }

    public SQL<T> set(SingularAttribute attr, Object value) {
        sets.put(attr.getName(), value);
        return this;
    }

    public SQL<T> param(String name, Object value) {
        params.put(name, value instanceof Collection ? new ArrayList<>((Collection) value) : value);
        return this;
    }

    public SQL<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    private String entityName(EntityManager em) {
        return em.getMetamodel().entity(entityClass).getName();
    }

    /** Sets the set(...) attributes on the matching rows; the number of rows. */
    public int update() {
        if (jpql != null) {
            return execute();
        }
        if (where.matchesNothing || sets.isEmpty()) {
            return 0;
        }
        return DatabaseFacadeImpl.getInstance().inTransaction(em -> {
            List<String> assigns = new ArrayList<>();
            Map<String, Object> values = new LinkedHashMap<>();
            sets.forEach((name, v) -> {
                assigns.add(String.format("e.%s = :s%d", name, values.size()));
                values.put("s" + values.size(), v);
            });
            Query q = em.createQuery(String.format("UPDATE %s e SET %s%s", entityName(em), String.join(", ", assigns), where.toJpql()));
            values.forEach(q::setParameter);
            where.bind(q);
            return q.executeUpdate();
        });
    }

    /** Deletes the matching rows (the database cascades @ForeignKey children); the number of rows. */
    public int delete() {
        if (jpql != null) {
            return execute();
        }
        if (where.matchesNothing) {
            return 0;
        }
        return DatabaseFacadeImpl.getInstance().inTransaction(em -> {
            Query q = em.createQuery(String.format("DELETE FROM %s e%s", entityName(em), where.toJpql()));
            where.bind(q);
            return q.executeUpdate();
        });
    }

    /** There is no soft deletion here: the same as delete(). */
    public int hardDelete() {
        return delete();
    }

    /** Runs a JPQL update or delete statement. */
    public int execute() {
        return DatabaseFacadeImpl.getInstance().inTransaction(em -> {
            Query q = em.createQuery(jpql);
            params.forEach(q::setParameter);
            return q.executeUpdate();
        });
    }

    /** The results of a JPQL query. */
    public List<T> list() {
        return DatabaseFacadeImpl.getInstance().inTransaction(em -> {
            Query q = em.createQuery(jpql);
            params.forEach(q::setParameter);
            if (limit != null) {
                q.setMaxResults(limit);
            }
            return new ArrayList<T>(q.getResultList());
        });
    }

    /** The first result of a JPQL query, or null. */
    public <K> K find() {
        Integer old = limit;
        limit = 1;
        List<T> r = list();
        limit = old;
        return r.isEmpty() ? null : (K) r.get(0);
    }
}
