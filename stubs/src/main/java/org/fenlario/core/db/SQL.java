// Stand-in of the cloud management server's SQL: bulk JPQL delete over one entity. Not the real server.
package org.fenlario.core.db;

import java.util.Collection;

import javax.persistence.metamodel.SingularAttribute;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SQL<T> {
    private final Class<T> entityClass;
    private final Where where = new Where();

    private SQL(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    /** Bulk delete of the rows of entityClass matching the conditions. */
    public static <T> SQL<T> New(Class<T> entityClass) {
        return new SQL<>(entityClass);
    }

    public SQL<T> eq(SingularAttribute attr, Object value) {
        where.eq(attr, value);
        return this;
    }

    /** An empty collection matches nothing. */
    public SQL<T> in(SingularAttribute attr, Collection values) {
        where.in(attr, values);
        return this;
    }

    /** Deletes the matching rows (the database cascades @ForeignKey children); the number of rows. */
    public int delete() {
        if (where.matchesNothing) {
            return 0;
        }
        return DatabaseFacadeImpl.getInstance().inTransaction(em -> where.query(em, entityClass, "DELETE").executeUpdate());
    }
}
