// Stand-in for the platform's EJB-QL library (com.syratec.ql): EJB-QL queries from conditions, and combined conditions.
package com.syratec.ql;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.syratec.util.BooleanExpressionParser;

/**
 * Queries have the shape
 * {@code SELECT [DISTINCT ]OBJECT(o) FROM Host AS o[, IN (o.roles) AS r][ WHERE cond][ ORDER BY o.name][ OFFSET n][ LIMIT m]}
 * and {@code SELECT COUNT([DISTINCT ]o) FROM Host AS o[, ...][ WHERE cond]}; offset and limit are literal numbers.
 */
public final class QLUtils {

    private static final Pattern PARAM = Pattern.compile("\\?(\\d+)");
    private static final Pattern TOKEN = Pattern.compile("\\d+|[A-Za-z]+|\\(|\\)|\\S");

    private QLUtils() {
    }

    public static String getSelectQuery(String ejbName, String objectValueName, QLCondition condition) {
        return getSelectQuery(ejbName, objectValueName, condition, null, null, null, false);
    }

    public static String getSelectQuery(String ejbName, String objectValueName, QLCondition condition, String orderBy,
                                        Integer offset, Integer limit, boolean distinct) {
        StringBuilder sb = new StringBuilder("SELECT ");
        if (distinct) {
            sb.append("DISTINCT ");
        }
        sb.append("OBJECT(").append(objectValueName).append(")");
        appendFromAndWhere(sb, ejbName, objectValueName, condition);
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            sb.append(" ORDER BY ").append(orderBy.trim());
        }
        if (offset != null) {
            sb.append(" OFFSET ").append(offset.intValue());
        }
        if (limit != null) {
            sb.append(" LIMIT ").append(limit.intValue());
        }
        return sb.toString();
    }

    public static String getCountQuery(String ejbName, String objectValueName, QLCondition condition, boolean distinct) {
        StringBuilder sb = new StringBuilder("SELECT COUNT(");
        if (distinct) {
            sb.append("DISTINCT ");
        }
        sb.append(objectValueName).append(")");
        appendFromAndWhere(sb, ejbName, objectValueName, condition);
        return sb.toString();
    }

    /**
     * The non-empty conditions joined with the operator, each in parentheses; the parameters are renumbered so
     * that the first is ?firstParamIndex and follow one another in the conditions' order.
     */
    public static QLCondition combine(QLLogicOperator operator, Collection<QLCondition> conditions, int firstParamIndex) {
        List<String> texts = new ArrayList<>();
        List<Object> params = new ArrayList<>();
        List<String> fromTerms = new ArrayList<>();
        for (QLCondition condition : conditions) {
            if (condition == null) {
                continue;
            }
            addFromTerms(fromTerms, condition);
            if (!condition.getCondition().isEmpty()) {
                texts.add("(" + renumber(condition.getCondition(), firstParamIndex - 1 + params.size()) + ")");
                params.addAll(condition.getParams());
            }
        }
        String text = texts.size() == 1 ? stripOuter(texts.get(0)) : String.join(" " + operator.name() + " ", texts);
        return new QLCondition(text, params, fromTerms);
    }

    /**
     * The conditions joined as the expression says: "(NOT 1 AND 2) OR (1 AND 3)" refers to the conditions by their
     * 1-based position in the list. A condition used twice keeps the same parameters. An empty condition counts as true.
     */
    public static QLCondition combine(String groupingExpression, List<QLCondition> conditions) {
        try {
            new BooleanExpressionParser(groupingExpression, EnumSet.allOf(BooleanExpressionParser.KeyWord.class));
        } catch (ParseException e) {
            throw new IllegalArgumentException("invalid grouping expression \"" + groupingExpression + "\": " + e.getMessage(), e);
        }
        if (conditions.isEmpty()) {
            return new QLCondition("", new ArrayList<>(), new ArrayList<>()); // nothing to combine (DataFilterSearcher's "1" with no criteria)
        }
        List<String> texts = new ArrayList<>();
        List<Object> params = new ArrayList<>();
        List<String> fromTerms = new ArrayList<>();
        for (QLCondition condition : conditions) {
            String text = condition == null || condition.getCondition().isEmpty()
                    ? "1 = 1" : renumber(condition.getCondition(), params.size());
            texts.add(text);
            if (condition != null) {
                params.addAll(condition.getParams());
                addFromTerms(fromTerms, condition);
            }
        }
        StringBuilder sb = new StringBuilder();
        Matcher m = TOKEN.matcher(groupingExpression);
        while (m.find()) {
            String token = m.group();
            if (sb.length() > 0 && !token.equals(")") && sb.charAt(sb.length() - 1) != '(') {
                sb.append(' ');
            }
            if (Character.isDigit(token.charAt(0))) {
                int index = Integer.parseInt(token);
                if (index < 1 || index > texts.size()) {
                    throw new IllegalArgumentException("grouping expression \"" + groupingExpression
                            + "\" refers to condition " + index + " of " + texts.size());
                }
                sb.append('(').append(texts.get(index - 1)).append(')');
            } else {
                sb.append(token.toUpperCase(Locale.ENGLISH));
            }
        }
        return new QLCondition(sb.toString(), params, fromTerms);
    }

    private static void appendFromAndWhere(StringBuilder sb, String ejbName, String objectValueName, QLCondition condition) {
        sb.append(" FROM ").append(ejbName).append(" AS ").append(objectValueName);
        if (condition != null) {
            for (String term : condition.getFromTerms()) {
                sb.append(", ").append(term);
            }
            if (!condition.getCondition().isEmpty()) {
                sb.append(" WHERE ").append(condition.getCondition());
            }
        }
    }

    private static void addFromTerms(List<String> target, QLCondition condition) {
        for (String term : condition.getFromTerms()) {
            if (!target.contains(term)) {
                target.add(term);
            }
        }
    }

    private static String renumber(String text, int shift) {
        if (shift == 0) {
            return text;
        }
        Matcher m = PARAM.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, "?" + (Integer.parseInt(m.group(1)) + shift));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String stripOuter(String parenthesized) {
        return parenthesized.substring(1, parenthesized.length() - 1);
    }
}
