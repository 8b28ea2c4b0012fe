// Stand-in for the platform's EJB-QL library (com.syratec.ql): builds the WHERE condition of an EJB-QL query.
package com.syratec.ql;

import com.syratec.util.FlagsUtil;
import com.syratec.util.StrUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each add...Condition call appends one condition joined with AND, its values becoming positional parameters
 * ?1, ?2, ... in the order they are added (see {@link #getParamsArray()}; a java.util.Date becomes a Timestamp). A call whose value is null (or, for
 * text patterns, empty) adds nothing. Paths are written as the caller gives them ("o.partition.name").
 * <ul>
 * <li>equality: {@code o.x = ?1}, {@code o.x <> ?1}; case-insensitive: {@code LOWER(o.x) = ?1} with the value lower-cased</li>
 * <li>patterns (SQL wildcards % and _ as the caller writes them): {@code o.x LIKE ?1}, {@code LOWER(o.x) LIKE ?1};
 *     the "Any" forms take several patterns separated by ';': {@code (o.x LIKE ?1 OR o.x LIKE ?2)}</li>
 * <li>sets: {@code o.x IN (?1, ?2)} ({@code 1 = 0} for an empty set), {@code o.x NOT IN (?1, ?2)}</li>
 * <li>{@code o.x IS NULL}, {@code o.x IS NOT NULL}, {@code (o.x = ?1 OR o.x IS NULL)}, {@code o.x = o.y}</li>
 * <li>ranges: {@code o.x BETWEEN ?1 AND ?2}, or {@code o.x >= ?1} / {@code o.x <= ?1} when one end is missing</li>
 * <li>flag bit b of a number column: set {@code MOD(o.flags, ?2) >= ?1}, clear {@code MOD(o.flags, ?2) < ?1},
 *     with ?1 = 2^b and ?2 = 2^(b+1)</li>
 * </ul>
 */
public class QLBuilder {

    public enum QLOperator {
        EQUAL("="),
        LT("<"),
        LE("<="),
        GT(">"),
        GE(">=");

        private final String sign;

        QLOperator(String sign) {
            this.sign = sign;
        }

        String getSign() {
            return sign;
        }
    }

    private static final String ANY_SEPARATOR = ";";
    private static final int MAX_FLAG_BIT = 61;

    private final List<String> conditions = new ArrayList<>();
    private final List<Object> params = new ArrayList<>();
    private final List<String> fromTerms = new ArrayList<>();

    public QLBuilder addFromTerm(String... terms) {
        for (String term : terms) {
            if (term != null && !term.trim().isEmpty() && !fromTerms.contains(term.trim())) {
                fromTerms.add(term.trim());
            }
        }
        return this;
    }

    public QLBuilder addEqualsCondition(String qlValue, Object value) {
        return value == null ? this : add(qlValue + " = " + param(value));
    }

    /** Adds the FROM term (e.g. "IN (u.roles) AS r") and the condition qlValue = value; nothing when value is null. */
    public QLBuilder addEqualsCondition(String fromTerm, String qlValue, Object value) {
        return value == null ? this : addFromTerm(fromTerm).addEqualsCondition(qlValue, value);
    }

    public QLBuilder addNotEqualsCondition(String qlValue, Object value) {
        return value == null ? this : add(qlValue + " <> " + param(value));
    }

    public QLBuilder addCaseInsensitiveEqualsCondition(String qlValue, String value) {
        return value == null ? this : add("LOWER(" + qlValue + ") = " + param(lower(value)));
    }

    public QLBuilder addEqualsOrNullCondition(String qlValue, Object value) {
        return value == null ? this : add("(" + qlValue + " = " + param(value) + " OR " + qlValue + " IS NULL)");
    }

    public QLBuilder addCondition(String qlValue, Object value, QLOperator operator) {
        return value == null ? this : add(qlValue + " " + operator.getSign() + " " + param(value));
    }

    public QLBuilder addQLValuesEqualCondition(String qlValue1, String qlValue2) {
        return add(qlValue1 + " = " + qlValue2);
    }

    public QLBuilder addLikeCondition(String qlValue, String pattern) {
        return StrUtils.isBlank(pattern) ? this : add(qlValue + " LIKE " + param(pattern));
    }

    public QLBuilder addCaseInsensitiveLikeCondition(String qlValue, String pattern) {
        return StrUtils.isBlank(pattern) ? this : add("LOWER(" + qlValue + ") LIKE " + param(lower(pattern)));
    }

    /** Adds the FROM term (e.g. "IN (c.farms) AS f") and LOWER(qlValue) LIKE pattern; nothing when pattern is empty. */
    public QLBuilder addCaseInsensitiveLikeCondition(String fromTerm, String qlValue, String pattern) {
        return StrUtils.isBlank(pattern) ? this : addFromTerm(fromTerm).addCaseInsensitiveLikeCondition(qlValue, pattern);
    }

    public QLBuilder addLikeAnyCondition(String qlValue, String patterns) {
        return addAnyLike(qlValue, qlValue, patterns, false);
    }

    public QLBuilder addCaseInsensitiveLikeAnyCondition(String qlValue, String patterns) {
        return addAnyLike("LOWER(" + qlValue + ")", qlValue, patterns, true);
    }

    private QLBuilder addAnyLike(String expression, String qlValue, String patterns, boolean lower) {
        if (StrUtils.isBlank(patterns)) {
            return this;
        }
        List<String> alternatives = new ArrayList<>();
        for (String pattern : patterns.split(ANY_SEPARATOR)) {
            String p = pattern.trim();
            if (!p.isEmpty()) {
                alternatives.add(expression + " LIKE " + param(lower ? lower(p) : p));
            }
        }
        if (alternatives.isEmpty()) {
            return this;
        }
        return add(alternatives.size() == 1 ? alternatives.get(0) : "(" + String.join(" OR ", alternatives) + ")");
    }

    public QLBuilder addEqualsToAnyCondition(String qlValue, Collection<?> values) {
        if (values == null) {
            return this;
        }
        if (values.isEmpty()) {
            return add("1 = 0");
        }
        return add(qlValue + " IN (" + params(values) + ")");
    }

    public QLBuilder addNotEqualsToAllCondition(String qlValue, Collection<?> values) {
        if (values == null || values.isEmpty()) {
            return this;
        }
        return add(qlValue + " NOT IN (" + params(values) + ")");
    }

    public QLBuilder addNullCondition(String qlValue) {
        return add(qlValue + " IS NULL");
    }

    public QLBuilder addNotNullCondition(String qlValue) {
        return add(qlValue + " IS NOT NULL");
    }

    public QLBuilder addBetweenCondition(String qlValue, Object from, Object to) {
        if (from != null && to != null) {
            return add(qlValue + " BETWEEN " + param(from) + " AND " + param(to));
        }
        if (from != null) {
            return add(qlValue + " >= " + param(from));
        }
        if (to != null) {
            return add(qlValue + " <= " + param(to));
        }
        return this;
    }

    /** From the start of dateFrom's day to the end of dateTo's day, both inclusive. */
    public QLBuilder addDateBetweenCondition(String qlValue, Date dateFrom, Date dateTo) {
        return addBetweenCondition(qlValue,
                dateFrom == null ? null : dayBoundary(dateFrom, false),
                dateTo == null ? null : dayBoundary(dateTo, true));
    }

    /** From dateFrom to dateTo exactly, both inclusive. */
    public QLBuilder addDateTimeBetweenCondition(String qlValue, Date dateFrom, Date dateTo) {
        return addBetweenCondition(qlValue,
                dateFrom == null ? null : new Timestamp(dateFrom.getTime()),
                dateTo == null ? null : new Timestamp(dateTo.getTime()));
    }

    public QLBuilder addFlagCondition(String qlValue, int bit, FlagsCriteria.FlagCriterion criterion) {
        if (criterion == null || criterion == FlagsCriteria.FlagCriterion.ANY) {
            return this;
        }
        if (bit < 0 || bit > MAX_FLAG_BIT) {
            throw new IllegalArgumentException("unsupported flag bit: " + bit);
        }
        String bitValue = param(1L << bit);
        String modulus = param(1L << (bit + 1));
        String comparison = criterion == FlagsCriteria.FlagCriterion.ON ? " >= " : " < ";
        return add("MOD(" + qlValue + ", " + modulus + ")" + comparison + bitValue);
    }

    /** Every bit of the mask set (isSet true) or every bit clear (isSet false); nothing when isSet is null. */
    public QLBuilder addFlagsCondition(String qlValue, long mask, Boolean isSet) {
        if (isSet == null) {
            return this;
        }
        FlagsCriteria.FlagCriterion criterion = FlagsCriteria.booleanToFlagCriterion(isSet);
        for (int bit = 0; bit < Long.SIZE; bit++) {
            if (FlagsUtil.isSet(mask, bit)) {
                addFlagCondition(qlValue, bit, criterion);
            }
        }
        return this;
    }

    public QLCondition getQLCondition() {
        return new QLCondition(String.join(" AND ", conditions), params, fromTerms);
    }

    public Object[] getParamsArray() {
        return params.toArray();
    }

    public String getSelectQuery(String ejbName, String objectValueName) {
        return QLUtils.getSelectQuery(ejbName, objectValueName, getQLCondition());
    }

    public String getSelectQuery(String ejbName, String objectValueName, String orderBy, Integer offset,
                                 Integer limit, boolean distinct) {
        return QLUtils.getSelectQuery(ejbName, objectValueName, getQLCondition(), orderBy, offset, limit, distinct);
    }

    private QLBuilder add(String condition) {
        conditions.add(condition);
        return this;
    }

    private String param(Object value) {
        boolean plainDate = value instanceof Date && !(value instanceof java.sql.Timestamp)
                && !(value instanceof java.sql.Date) && !(value instanceof java.sql.Time);
        params.add(plainDate ? new Timestamp(((Date) value).getTime()) : value);
        return "?" + params.size();
    }

    private String params(Collection<?> values) {
        List<String> placeholders = new ArrayList<>();
        for (Object value : values) {
            placeholders.add(param(value));
        }
        return String.join(", ", placeholders);
    }


    private static String lower(String s) {
        return s.toLowerCase(Locale.ENGLISH);
    }

    private static Timestamp dayBoundary(Date date, boolean end) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, end ? 23 : 0);
        c.set(Calendar.MINUTE, end ? 59 : 0);
        c.set(Calendar.SECOND, end ? 59 : 0);
        c.set(Calendar.MILLISECOND, end ? 999 : 0);
        return new Timestamp(c.getTimeInMillis());
    }
}
