// Stand-in of the cloud management server's Q: a fluent JPQL query over one entity, by its metamodel attributes. Not the real server.
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.metamodel.SingularAttribute;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Q<T> {
    private final Class<T> entityClass;
    private final List<SingularAttribute> selects = new ArrayList<>();
    private final Where where = new Where();
    private Integer limit;

    private Q(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public static <T> Q<T> New(Class<T> entityClass) {
        return new Q<>(entityClass);
    }

    /** What the query returns instead of the entity: one attribute gives values, several give Object[] rows. */
    public Q<T> select(SingularAttribute... attrs) {
        selects.addAll(Arrays.asList(attrs));
        return this;
    }

    /** A null value means IS NULL. */
    public Q<T> eq(SingularAttribute attr, Object value) {
        where.eq(attr, value);
        return this;
    }

    /** An empty collection matches nothing. */
    public Q<T> in(SingularAttribute attr, Collection values) {
        where.in(attr, values);
        return this;
    }

    public Q<T> like(SingularAttribute attr, String pattern) {
        where.op(attr, "LIKE", pattern);
        return this;
    }

    public Q<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    /** maxResults null: no limit. */
    private List run(String selectClause, Integer maxResults) {
        if (where.matchesNothing) {
            return new ArrayList<>();
        }
        return DatabaseFacadeImpl.getInstance().inTransaction((EntityManager em) -> {
            Query q = where.query(em, entityClass, "SELECT " + selectClause);
            if (maxResults != null) {
                q.setMaxResults(maxResults);
            }
            return new ArrayList<>(q.getResultList());
        });
    }

    private String selectClause() {
        if (selects.isEmpty()) {
            return "e";
        }
        List<String> paths = new ArrayList<>();
        selects.forEach(a -> paths.add(Where.path(a)));
        return String.join(", ", paths);
    }

    /** The entities (or the selected values). */
    public List<T> list() {
        return run(selectClause(), limit);
    }

    /** The first entity (or selected value), or null. */
    public T find() {
        List<T> r = run(selectClause(), 1);
        return r.isEmpty() ? null : r.get(0);
    }

    /** The values of the selected attribute. */
    public <K> List<K> listValues() {
        return run(selectClause(), limit);
    }

    /** The first value of the selected attribute, or null. */
    public <K> K findValue() {
        return (K) find();
    }

    public boolean isExists() {
        List r = run("COUNT(e)", null);
        return !r.isEmpty() && (Long) r.get(0) > 0;
    }
}
