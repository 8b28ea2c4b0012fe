// Stand-in for the platform's EJB module (zion-ejb-sat): EJB-QL (with JBoss-QL's OFFSET/LIMIT) translated to SQL.
package com.syratec.inf.ejb.container;

import com.syratec.inf.ejb.container.EntityMeta.Kind;
import com.syratec.inf.ejb.container.EntityMeta.Prop;

import java.lang.reflect.Array;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

/**
 * One EJB-QL query: {@code SELECT [DISTINCT] OBJECT(o) | COUNT([DISTINCT] o) | MAX/MIN/SUM/AVG(path) | path
 * FROM Entity [AS] o, IN (o.coll) [AS] c, Other [AS] x [LEFT] JOIN o.path [AS] y WHERE ... ORDER BY ... OFFSET n LIMIT m}
 * with paths {@code o.farm.name} (left joins), {@code ?n} parameters (a collection parameter becomes a list),
 * comparisons, LIKE, IN, BETWEEN, IS [NOT] NULL, IS [NOT] EMPTY, [NOT] MEMBER [OF], AND/OR/NOT and functions.
 */
final class Ql {
    /** the functions whose result is a value of the selected field (COUNT aside) */
    private static final List<String> AGGREGATES = Arrays.asList("MAX", "MIN", "SUM", "AVG");

    private static final class Alias {
        EntityMeta meta;
        String sql;
    }

    /** a translated path: a column, an entity (alias or reference) or a collection */
    private static final class Term {
        String sql;
        Alias alias;
        Prop prop;
        EntityMeta entity;
        /** the Java type of the value, when the path ends in the key of a reference ({@code o.farm.id}, {@code o.farmId}) */
        Class<?> keyType;
    }

    private final String db;
    private final ClassLoader loader;
    private final Object[] params;
    private final List<Object> args = new ArrayList<>();
    private final Map<String, Alias> vars = new HashMap<>();
    private final Map<String, Alias> pathJoins = new HashMap<>();
    /** join tables of single-valued references, left-joined once per path */
    private final Map<String, String> tableJoins = new HashMap<>();
    private final List<Alias> aliases = new ArrayList<>();
    private final StringBuilder from = new StringBuilder();
    private int bareParam;

    private Ql(String db, Object[] params, ClassLoader loader) {
        this.db = db;
        this.params = params;
        this.loader = loader;
    }

    static List<Object> run(String db, String ql, Object[] params, ClassLoader loader) throws FinderException {
        try {
            return new Ql(db, params, loader).execute(ql);
        } catch (SQLException | RuntimeException e) {
            FinderException fe = new FinderException("EJB-QL failed: " + ql + " " + Arrays.toString(params) + ": " + e.getMessage());
            fe.initCause(e);
            throw fe;
        }
    }

    // ------------------------------------------------------------------------------------------- tokens

    static List<String> tokens(String s) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            int j = i + 1;
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            if (c == '\'') {
                while (j < s.length() && (s.charAt(j) != '\'' || j + 1 < s.length() && s.charAt(j + 1) == '\'')) {
                    j += s.charAt(j) == '\'' ? 2 : 1;
                }
                j++;
            } else if (c == '?') {
                while (j < s.length() && Character.isDigit(s.charAt(j))) {
                    j++;
                }
            } else if (Character.isJavaIdentifierStart(c)) {
                while (j < s.length() && (Character.isJavaIdentifierPart(s.charAt(j)) || s.charAt(j) == '.')) {
                    j++;
                }
            } else if (Character.isDigit(c) || c == '.' && j < s.length() && Character.isDigit(s.charAt(j))) {
                while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '.')) {
                    j++;
                }
            } else if ((c == '<' || c == '>' || c == '!') && j < s.length() && (s.charAt(j) == '=' || c == '<' && s.charAt(j) == '>')) {
                j++;
            }
            out.add(s.substring(i, Math.min(j, s.length())));
            i = j;
        }
        return out;
    }

    private static String up(String t) {
        return t.toUpperCase(Locale.ROOT);
    }

    /** the index of the first top-level keyword of words at or after start, or -1 */
    private static int find(List<String> t, int start, String... words) {
        int depth = 0;
        for (int i = start; i < t.size(); i++) {
            String s = t.get(i);
            depth += s.equals("(") ? 1 : s.equals(")") ? -1 : 0;
            if (depth == 0) {
                for (String w : words) {
                    String[] parts = w.split(" ");
                    boolean match = i + parts.length <= t.size();
                    for (int k = 0; match && k < parts.length; k++) {
                        match = up(t.get(i + k)).equals(parts[k]);
                    }
                    if (match) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    private static int endOf(List<String> t, int start, String... words) {
        int e = find(t, start, words);
        return e < 0 ? t.size() : e;
    }

    // ------------------------------------------------------------------------------------------- query

    private List<Object> execute(String ql) throws SQLException {
        List<String> t = tokens(ql);
        if (t.isEmpty() || !up(t.get(0)).equals("SELECT")) {
            throw new EJBException("not a SELECT: " + ql);
        }
        int fromAt = find(t, 1, "FROM");
        int whereAt = find(t, fromAt, "WHERE");
        int orderAt = find(t, fromAt, "ORDER BY");
        int offsetAt = find(t, fromAt, "OFFSET");
        int limitAt = find(t, fromAt, "LIMIT");
        String[] ends = {"WHERE", "ORDER BY", "OFFSET", "LIMIT"};
        parseFrom(t.subList(fromAt + 1, endOf(t, fromAt + 1, ends)));

        // SELECT clause
        List<String> sel = new ArrayList<>(t.subList(1, fromAt));
        boolean distinct = !sel.isEmpty() && up(sel.get(0)).equals("DISTINCT");
        if (distinct) {
            sel.remove(0);
        }
        String fn = sel.size() > 2 && sel.get(1).equals("(") ? up(sel.get(0)) : "";
        String selectSql;
        Term target;
        if (fn.equals("OBJECT") || sel.size() == 1 && vars.containsKey(sel.get(0).toLowerCase())) {
            target = term(fn.equals("OBJECT") ? sel.get(2) : sel.get(0));
            selectSql = (distinct ? "DISTINCT " : "") + target.alias.sql + ".*";
        } else if (fn.equals("COUNT") || AGGREGATES.contains(fn)) {
            boolean innerDistinct = up(sel.get(2)).equals("DISTINCT");
            target = term(sel.get(innerDistinct ? 3 : 2));
            String arg = target.alias != null && target.prop == null
                    ? (target.alias.meta.keyColumns.size() == 1 || innerDistinct
                        ? colList(target.alias) : "*") : target.sql;
            selectSql = fn + "(" + (innerDistinct || distinct ? "DISTINCT " : "") + arg + ")";
        } else {
            target = term(String.join("", sel));
            selectSql = (distinct ? "DISTINCT " : "") + target.sql;
        }
        StringBuilder sql = new StringBuilder("SELECT ").append(selectSql).append(" FROM ");
        List<Object> selectArgs = new ArrayList<>(args);
        args.clear();
        String where = whereAt < 0 ? "" : " WHERE " + expr(t.subList(whereAt + 1, endOf(t, whereAt + 1, "ORDER BY", "OFFSET", "LIMIT")));
        String order = orderAt < 0 ? "" : " ORDER BY " + expr(t.subList(orderAt + 2, endOf(t, orderAt + 2, "OFFSET", "LIMIT")));
        sql.append(from).append(where).append(order);
        Long offset = offsetAt < 0 ? null : number(t.get(offsetAt + 1));
        Long limit = limitAt < 0 ? null : number(t.get(limitAt + 1));
        if (limit != null || offset != null) {
            sql.append(" LIMIT ").append(limit == null ? Long.MAX_VALUE : limit);
            sql.append(offset == null ? "" : " OFFSET " + offset);
        }
        for (Alias a : aliases) {
            a.meta.ensure(db);
        }
        List<Object> all = new ArrayList<>(selectArgs);
        all.addAll(args);
        return Tx.with(db, c -> {
            List<Object> out = new ArrayList<>();
            try (PreparedStatement ps = c.prepareStatement(sql.toString())) {
                EntityContainer.bind(ps, all);
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        out.add(result(rs, fn, target));
                    }
                }
            }
            return out;
        });
    }

    private Object result(ResultSet rs, String fn, Term target) throws SQLException {
        if (fn.equals("COUNT")) {
            return rs.getLong(1);
        }
        if (target.alias != null && target.prop == null && !AGGREGATES.contains(fn)) {
            Map<String, Object> row = EntityContainer.readRow(rs, 1, rs.getMetaData().getColumnCount());
            return EntityContainer.local(target.alias.meta, db, target.alias.meta.keyOf(row), row);
        }
        Object v = rs.getObject(1);
        if (v == null || fn.equals("SUM") || fn.equals("AVG")) {
            return v;
        }
        if (target.entity != null) {
            return EntityContainer.local(target.entity, db, Values.fromDb(v, target.entity.keyType), null);
        }
        if (target.keyType != null) {
            return Values.fromDb(v, target.keyType);
        }
        if (target.prop != null) {
            Class<?> type = target.prop.kind == Kind.KEY ? target.alias.meta.keyType
                    : target.prop.kind == Kind.REF_ID ? EntityMeta.of(target.prop.target).keyType : target.prop.type;
            return Values.fromDb(v, type);
        }
        return v;
    }

    private Long number(String tok) {
        Object v = tok.startsWith("?") ? param(tok) : tok;
        return v == null ? null : Long.valueOf(v.toString());
    }

    private Object param(String tok) {
        int i = tok.length() > 1 ? Integer.parseInt(tok.substring(1)) - 1 : bareParam++;
        if (i >= params.length) {
            throw new EJBException("EJB-QL parameter " + tok + " not given");
        }
        return params[i];
    }

    // ------------------------------------------------------------------------------------------- FROM

    private void parseFrom(List<String> t) {
        int start = 0;
        while (start < t.size()) {
            int end = endOf(t, start, ",");
            List<String> item = t.subList(start, end);
            if (up(item.get(0)).equals("IN")) {
                int close = item.indexOf(")");
                join(item.get(2), name(item.subList(close + 1, item.size())), false);
            } else {
                int j = item.size() > 1 && up(item.get(1)).equals("AS") ? 2 : 1;
                Alias a = alias(EntityMeta.named(item.get(0), loader), item.get(j));
                from.append(aliases.size() == 1 ? "" : " CROSS JOIN ").append('`').append(a.meta.table).append("` ").append(a.sql);
                j++;
                while (j < item.size()) {
                    boolean left = up(item.get(j)).equals("LEFT");
                    while (!up(item.get(j)).equals("JOIN")) {
                        j++;
                    }
                    j++;
                    if (up(item.get(j)).equals("FETCH")) {
                        j++;
                    }
                    String path = item.get(j++);
                    int k = j < item.size() && up(item.get(j)).equals("AS") ? j + 1 : j;
                    join(path, item.get(k), left);
                    j = k + 1;
                }
            }
            start = end + 1;
        }
    }

    private static String name(List<String> rest) {
        return rest.get(rest.size() - 1);
    }

    private Alias alias(EntityMeta meta, String var) {
        Alias a = new Alias();
        a.meta = meta;
        a.sql = "a" + aliases.size();
        aliases.add(a);
        if (var != null) {
            vars.put(var.toLowerCase(), a);
        }
        return a;
    }

    /** IN (path) AS var / JOIN path var: the path's last step is a collection (or a reference) */
    private void join(String path, String var, boolean left) {
        int dot = path.lastIndexOf('.');
        Term owner = term(path.substring(0, dot));
        Alias o = owner.alias != null && owner.prop == null ? owner.alias : refAlias(owner);
        Prop p = o.meta.prop(path.substring(dot + 1), true);
        String kind = left ? " LEFT JOIN " : " JOIN ";
        Alias a = alias(EntityMeta.of(p.target), var);
        if (p.kind == Kind.REF) {
            from.append(kind).append('`').append(a.meta.table).append("` ").append(a.sql).append(" ON ")
                    .append(a.sql).append(".`").append(a.meta.keyColumn()).append("` = ").append(o.sql).append(".`").append(p.column).append('`');
        } else if (p.joinTable != null) {
            String j = "j" + aliases.size();
            from.append(kind).append('`').append(p.joinTable).append("` ").append(j).append(" ON ").append(j).append(".`")
                    .append(p.joinColumn).append("` = ").append(o.sql).append(".`").append(o.meta.keyColumn()).append('`')
                    .append(kind).append('`').append(a.meta.table).append("` ").append(a.sql).append(" ON ").append(a.sql)
                    .append(".`").append(a.meta.keyColumn()).append("` = ").append(j).append(".`").append(p.inverseColumn).append('`');
        } else {
            from.append(kind).append('`').append(a.meta.table).append("` ").append(a.sql).append(" ON ").append(a.sql)
                    .append(".`").append(a.meta.prop(p.mappedBy, true).column).append("` = ").append(o.sql).append(".`")
                    .append(o.meta.keyColumn()).append('`');
        }
    }

    /** the alias of a reference term, left-joined once per path */
    private Alias refAlias(Term ref) {
        if (ref.entity == null) {
            throw new EJBException("not an entity path: " + ref.sql);
        }
        String key = ref.sql;
        Alias a = pathJoins.get(key);
        if (a == null) {
            a = alias(ref.entity, null);
            pathJoins.put(key, a);
            from.append(" LEFT JOIN `").append(a.meta.table).append("` ").append(a.sql).append(" ON ").append(a.sql)
                    .append(".`").append(a.meta.keyColumn()).append("` = ").append(ref.sql);
        }
        return a;
    }

    private static String colList(Alias a) {
        StringBuilder sb = new StringBuilder();
        for (String c : a.meta.keyColumns) {
            sb.append(sb.length() == 0 ? "" : ", ").append(a.sql).append(".`").append(c).append('`');
        }
        return sb.toString();
    }

    /**
     * a path o, o.name, o.farm.name, o.roles, o.id.domainId, o.farmId (= o.farm.id when there is no property farmId);
     * null when the first step is no variable
     */
    private Term term(String path) {
        String[] parts = path.split("\\.");
        Alias a = vars.get(parts[0].toLowerCase());
        if (a == null) {
            return null;
        }
        Term t = new Term();
        t.alias = a;
        t.entity = a.meta;
        t.sql = colList(a);
        for (int i = 1; i < parts.length; i++) {
            if (t.prop != null) {
                if (t.prop.kind == Kind.KEY && !t.alias.meta.keyFields.isEmpty()) {
                    int k = 0;
                    while (!t.alias.meta.keyFields.get(k).getName().equals(parts[i])) {
                        k++;
                    }
                    t.sql = t.alias.sql + ".`" + t.alias.meta.keyColumns.get(k) + "`";
                    t.prop = t.alias.meta.prop(parts[i], false) != null ? t.alias.meta.prop(parts[i], false) : t.prop;
                    continue;
                }
                if (t.entity != null && t.keyType == null && t.entity.key != null && t.entity.keyFields.isEmpty()
                        && t.entity.prop(parts[i], false) == t.entity.key) {
                    keyStep(t); // the key of a reference is the reference's own column: no join
                    continue;
                }
                t.alias = refAlias(t);
            }
            Prop p = t.alias.meta.prop(parts[i], false);
            if (p == null || p.kind == Kind.REF_ID) {
                Prop r = t.alias.meta.idRef(parts[i]);
                if (r == null) {
                    throw new EJBException("entity " + t.alias.meta.name + " has no property " + parts[i]);
                }
                step(t, r);
                keyStep(t);
                continue;
            }
            step(t, p);
        }
        return t;
    }

    private static void keyStep(Term t) {
        t.prop = t.entity.key;
        t.keyType = t.entity.keyType;
        t.entity = null;
    }

    /** one step of a path from t.alias: the property p */
    private void step(Term t, Prop p) {
        t.prop = p;
        t.keyType = null;
        t.entity = p.single() ? EntityMeta.of(p.target) : null;
        String owner = t.alias.sql + ".`" + t.alias.meta.keyColumns.get(0) + "`";
        String path = t.alias.sql + "." + p.name;
        switch (p.kind) {
            case KEY:
                t.sql = t.alias.meta.keyFields.isEmpty() ? t.alias.sql + ".`" + p.column + "`" : colList(t.alias);
                break;
            case COLL:
                t.sql = null;
                break;
            case REF_JOIN: {
                String j = tableJoins.get(path);
                if (j == null) {
                    j = "t" + tableJoins.size();
                    tableJoins.put(path, j);
                    from.append(" LEFT JOIN `").append(p.joinTable).append("` ").append(j).append(" ON ").append(j)
                            .append(".`").append(p.joinColumn).append("` = ").append(owner);
                }
                t.sql = j + ".`" + p.inverseColumn + "`";
                break;
            }
            case REF_INV: {
                Alias x = pathJoins.get(path);
                if (x == null) {
                    x = alias(t.entity, null);
                    pathJoins.put(path, x);
                    from.append(" LEFT JOIN `").append(x.meta.table).append("` ").append(x.sql).append(" ON ").append(x.sql)
                            .append(".`").append(x.meta.prop(p.mappedBy, true).column).append("` = ").append(owner);
                }
                t.sql = colList(x);
                pathJoins.put(t.sql, x); // the reference's alias: a further step needs no other join
                break;
            }
            default:
                t.sql = t.alias.sql + ".`" + p.column + "`";
        }
    }

    // ------------------------------------------------------------------------------------------- expressions

    private String expr(List<String> t) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < t.size(); i++) {
            String tok = t.get(i);
            String u = up(tok);
            if (tok.startsWith("?")) {
                Object v = param(tok);
                if (v instanceof Collection || v != null && v.getClass().isArray() && !(v instanceof byte[])) {
                    List<Object> list = new ArrayList<>();
                    if (v instanceof Collection) {
                        list.addAll((Collection<?>) v);
                    } else {
                        for (int k = 0; k < Array.getLength(v); k++) {
                            list.add(Array.get(v, k));
                        }
                    }
                    out.add(list.isEmpty() ? "NULL" : String.join(", ", java.util.Collections.nCopies(list.size(), "?")));
                    args.addAll(list);
                } else {
                    out.add("?");
                    args.add(v);
                }
            } else if (u.equals("NOT") && i + 1 < t.size() && up(t.get(i + 1)).equals("MEMBER")) {
                i = member(t, i + 1, out, true);
            } else if (u.equals("MEMBER")) {
                i = member(t, i, out, false);
            } else if (u.equals("IS") && (i + 2 < t.size() && up(t.get(i + 1)).equals("NOT") && up(t.get(i + 2)).equals("EMPTY")
                    || i + 1 < t.size() && up(t.get(i + 1)).equals("EMPTY"))) {
                boolean not = up(t.get(i + 1)).equals("NOT");
                Term c = (Term) out.remove(out.size() - 1);
                out.add((not ? "" : "NOT ") + "EXISTS (" + collSubquery(c, null) + ")");
                i += not ? 2 : 1;
            } else if (Character.isJavaIdentifierStart(tok.charAt(0)) && !u.equals("TRUE") && !u.equals("FALSE")) {
                Term term = term(tok);
                if (term == null) {
                    out.add(u);
                } else if (term.prop != null && term.prop.kind == Kind.COLL) {
                    out.add(term);
                } else {
                    out.add(term.sql);
                }
            } else {
                out.add(tok.equals("!=") ? "<>" : tok);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : out) {
            if (o instanceof Term) {
                throw new EJBException("a collection is only allowed with IS EMPTY or MEMBER OF: " + ((Term) o).prop.name);
            }
            sb.append(sb.length() == 0 ? "" : " ").append(o);
        }
        return sb.toString();
    }

    /** x [NOT] MEMBER [OF] o.coll: x is the last output */
    private int member(List<String> t, int at, List<Object> out, boolean not) {
        int i = at + 1;
        if (up(t.get(i)).equals("OF")) {
            i++;
        }
        if (not && !out.isEmpty() && "NOT".equals(out.get(out.size() - 1))) {
            out.remove(out.size() - 1);
        }
        Object element = out.remove(out.size() - 1);
        Term c = term(t.get(i));
        if (c == null || c.prop == null || c.prop.kind != Kind.COLL) {
            throw new EJBException("MEMBER OF needs a collection path: " + t.get(i));
        }
        out.add((not ? "NOT " : "") + "EXISTS (" + collSubquery(c, element) + ")");
        return i;
    }

    /** SELECT 1 of the collection's members (that are element, when given) */
    private String collSubquery(Term c, Object element) {
        Prop p = c.prop;
        EntityMeta target = EntityMeta.of(p.target);
        alias(target, null);
        String owner = c.alias.sql + ".`" + c.alias.meta.keyColumn() + "`";
        String s = "s" + aliases.size();
        if (p.joinTable != null) {
            return "SELECT 1 FROM `" + p.joinTable + "` " + s + " WHERE " + s + ".`" + p.joinColumn + "` = " + owner
                    + (element == null ? "" : " AND " + s + ".`" + p.inverseColumn + "` = " + element);
        }
        return "SELECT 1 FROM `" + target.table + "` " + s + " WHERE " + s + ".`" + target.prop(p.mappedBy, true).column
                + "` = " + owner + (element == null ? "" : " AND " + s + ".`" + target.keyColumn() + "` = " + element);
    }
}
