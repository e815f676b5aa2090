// Stand-in of the cloud management server's query support: the WHERE clause Q and SQL build from metamodel attributes. Not the real server.
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.metamodel.SingularAttribute;

class Where {
    private final List<String> clauses = new ArrayList<>();
    private final Map<String, Object> params = new LinkedHashMap<>();
    /** An IN over an empty collection: nothing matches. */
    boolean matchesNothing;

    private String param(Object value) {
        String name = "p" + params.size();
        params.put(name, value);
        return ":" + name;
    }

    static String path(SingularAttribute attr) {
        if (attr == null) {
            throw new IllegalStateException("a metamodel attribute is null: the entity manager factory has not populated it");
        }
        return "e." + attr.getName();
    }

    void op(SingularAttribute attr, String op, Object value) {
        clauses.add(String.format("%s %s %s", path(attr), op, param(value)));
    }

    void eq(SingularAttribute attr, Object value) {
        if (value == null) {
            isNull(attr);
        } else {
            op(attr, "=", value);
        }
    }

    void in(SingularAttribute attr, Collection values) {
        if (values == null || values.isEmpty()) {
            matchesNothing = true;
        } else {
            clauses.add(String.format("%s IN %s", path(attr), param(new ArrayList<>(values))));
        }
    }

    void isNull(SingularAttribute attr) {
        clauses.add(path(attr) + " IS NULL");
    }

    /** "head FROM <entity> e WHERE ..." with the parameters bound, e.g. head "SELECT e" or "DELETE". */
    Query query(EntityManager em, Class<?> entityClass, String head) {
        String where = clauses.isEmpty() ? "" : " WHERE " + String.join(" AND ", clauses);
        Query q = em.createQuery(String.format("%s FROM %s e%s", head, em.getMetamodel().entity(entityClass).getName(), where));
        params.forEach(q::setParameter);
        return q;
    }
}
