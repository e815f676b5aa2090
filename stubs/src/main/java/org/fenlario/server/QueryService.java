// Stand-in of the cloud management server's query engine: answers an @AutoQuery message by JPQL over the inventory's VO, with "field<op>value" conditions. Not the real server.
package org.fenlario.server;

import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.EntityType;

import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.search.Inventory;
import org.springframework.beans.factory.annotation.Autowired;

public class QueryService {
    /** Operators, longest first: in, not equal, like, the comparisons, equal. */
    private static final Pattern CONDITION = Pattern.compile("^([A-Za-z_][A-Za-z0-9_]*)(\\?=|!=|~=|>=|<=|=|>|<)(.*)$", Pattern.DOTALL);

    @Autowired
    private DatabaseFacade dbf;

    public APIQueryReply query(APIQueryMessage msg) {
        AutoQuery aq = msg.getClass().getAnnotation(AutoQuery.class);
        if (aq == null) {
            throw new ApiException(500, Platform.inerr("message %s has no @AutoQuery", msg.getClass().getName()));
        }
        Inventory inv = aq.inventoryClass().getAnnotation(Inventory.class);
        if (inv == null) {
            throw new ApiException(500, Platform.inerr("inventory %s has no @Inventory", aq.inventoryClass().getName()));
        }
        Class<?> voClass = inv.mappingVOClass();

        return dbf.inTransaction(em -> query(em, msg, aq, voClass));
    }

    private APIQueryReply query(EntityManager em, APIQueryMessage msg, AutoQuery aq, Class<?> voClass) {
        EntityType<?> entity = em.getMetamodel().entity(voClass);
        StringBuilder where = new StringBuilder();
        List<Object> params = new ArrayList<>();
        for (String c : msg.getConditions() == null ? List.<String>of() : msg.getConditions()) {
            where.append(where.length() == 0 ? " where " : " and ").append(condition(entity, c, params));
        }
        String from = " from " + entity.getName() + " e" + where;

        APIQueryReply reply = newReply(aq.replyClass());
        if (msg.isCount()) {
            TypedQuery<Long> q = em.createQuery("select count(e)" + from, Long.class);
            bind(q, params);
            reply.setTotal(q.getSingleResult());
            setInventories(reply, new ArrayList<>());
            return reply;
        }

        String order = "";
        if (msg.getSortBy() != null) {
            attribute(entity, msg.getSortBy());
            String dir = msg.getSortDirection() == null ? "asc" : msg.getSortDirection().toLowerCase();
            if (!dir.equals("asc") && !dir.equals("desc")) {
                throw bad("sortDirection must be asc or desc, but %s found", msg.getSortDirection());
            }
            order = " order by e." + msg.getSortBy() + " " + dir;
        }
        TypedQuery<?> q = em.createQuery("select e" + from + order, voClass);
        bind(q, params);
        if (msg.getStart() != null) {
            q.setFirstResult(msg.getStart());
        }
        if (msg.getLimit() != null) {
            q.setMaxResults(msg.getLimit());
        }
        List<?> vos = q.getResultList();
        // The inventories are made while the entity manager is open: they may read lazy fields.
        setInventories(reply, toInventories(aq.inventoryClass(), vos));
        return reply;
    }

    private String condition(EntityType<?> entity, String cond, List<Object> params) {
        Matcher m = CONDITION.matcher(cond == null ? "" : cond.trim());
        if (!m.matches()) {
            throw bad("invalid query condition[%s]; expected field<op>value with op one of = != ?= ~= > < >= <=", cond);
        }
        String field = m.group(1);
        String op = m.group(2);
        String value = m.group(3);
        Class<?> type = attribute(entity, field).getJavaType();
        String p = ":p" + params.size();
        String lhs = "e." + field;
        switch (op) {
            case "?=": {
                List<Object> values = new ArrayList<>();
                for (String v : value.split(",")) {
                    values.add(convert(field, type, v.trim()));
                }
                params.add(values);
                return lhs + " in (" + p + ")";
            }
            case "~=":
                params.add(value);
                return lhs + " like " + p;
            default:
                params.add(convert(field, type, value));
                return lhs + " " + (op.equals("!=") ? "<>" : op) + " " + p;
        }
    }

    private static Attribute<?, ?> attribute(EntityType<?> entity, String name) {
        try {
            return entity.getAttribute(name);
        } catch (IllegalArgumentException e) {
            throw bad("%s has no field named %s", entity.getName(), name);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(String field, Class<?> type, String v) {
        try {
            if (type == String.class) {
                return v;
            }
            if (type == Integer.class || type == int.class) {
                return Integer.valueOf(v);
            }
            if (type == Long.class || type == long.class) {
                return Long.valueOf(v);
            }
            if (type.isEnum()) {
                return Enum.valueOf((Class<Enum>) type, v);
            }
            if (type == Timestamp.class) {
                return Timestamp.valueOf(v);
            }
        } catch (IllegalArgumentException e) {
            throw bad("value[%s] of field[%s] is not a valid %s", v, field, type.getSimpleName());
        }
        throw bad("field[%s] of type %s cannot be queried", field, type.getSimpleName());
    }

    private static void bind(TypedQuery<?> q, List<Object> params) {
        for (int i = 0; i < params.size(); i++) {
            q.setParameter("p" + i, params.get(i));
        }
    }

    private static APIQueryReply newReply(Class<?> replyClass) {
        try {
            return (APIQueryReply) replyClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new ApiException(500, Platform.inerr("cannot make query reply %s: %s", replyClass.getName(), e));
        }
    }

    private static List<?> toInventories(Class<?> inventoryClass, List<?> vos) {
        try {
            Method valueOf = inventoryClass.getMethod("valueOf", Collection.class);
            return (List<?>) valueOf.invoke(null, vos);
        } catch (NoSuchMethodException e) {
            List<Object> invs = new ArrayList<>();
            for (Object vo : vos) {
                invs.add(valueOfOne(inventoryClass, vo));
            }
            return invs;
        } catch (ReflectiveOperationException e) {
            throw new ApiException(500, Platform.inerr("%s.valueOf failed: %s", inventoryClass.getSimpleName(),
                    e.getCause() == null ? e : e.getCause()));
        }
    }

    private static Object valueOfOne(Class<?> inventoryClass, Object vo) {
        for (Method m : inventoryClass.getMethods()) {
            if (m.getName().equals("valueOf") && m.getParameterCount() == 1
                    && m.getParameterTypes()[0].isInstance(vo)) {
                try {
                    return m.invoke(null, vo);
                } catch (ReflectiveOperationException e) {
                    throw new ApiException(500, Platform.inerr("%s.valueOf failed: %s", inventoryClass.getSimpleName(), e));
                }
            }
        }
        throw new ApiException(500, Platform.inerr("%s has no valueOf(%s)", inventoryClass.getSimpleName(),
                vo.getClass().getSimpleName()));
    }

    private static void setInventories(APIQueryReply reply, List<?> invs) {
        try {
            Method set = Arrays.stream(reply.getClass().getMethods())
                    .filter(m -> m.getName().equals("setInventories") && m.getParameterCount() == 1)
                    .findFirst().orElseThrow(() -> new NoSuchMethodException("setInventories"));
            set.invoke(reply, invs);
        } catch (ReflectiveOperationException e) {
            throw new ApiException(500, Platform.inerr("cannot set inventories of %s: %s", reply.getClass().getSimpleName(), e));
        }
    }

    private static ApiException bad(String fmt, Object... args) {
        return new ApiException(400, Platform.argerr(fmt, args));
    }
}
