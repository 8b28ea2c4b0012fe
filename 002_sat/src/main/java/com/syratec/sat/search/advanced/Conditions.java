/*
 * Holds the ordered list of search conditions for one entity class and the rule that joins them:
 * all, any, or a custom boolean expression over 1-based condition numbers. The list starts empty,
 * is deep-copied, or is loaded from JSON, and is then edited through add, copy and remove calls.
 * toJson and the JSON constructor round-trip the grouping, the custom expression and each
 * condition. validate checks every condition and that a custom expression names exactly the
 * indices 1..n, which the index lookups in replaceNumbers rely on. getQLCondition merges the
 * conditions' query fragments, and getUIRepresentation renders HTML text in which each condition
 * number is replaced by that condition's own text.
 */
package com.syratec.sat.search.advanced;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.ql.QLCondition;
import com.syratec.ql.QLLogicOperator;
import com.syratec.ql.QLUtils;
import com.syratec.util.BooleanExpressionParser;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.ejb.EJBLocalObject;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.richfaces.json.JSONArray;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

public class Conditions implements Serializable {
    private static final Logger LOG = new Logger(Conditions.class);

    /**
     * Entity class handed to every Condition this object creates, including those rebuilt from
     * JSON.
     */
    private final Class<? extends EJBLocalObject> cls;
    /**
     * Defaults to ALL; customConditionGrouping is only read when this is CUSTOM.
     */
    private ConditionsGrouping conditionsGrouping = ConditionsGrouping.ALL;
    private String customConditionGrouping;

    private final List<Condition> conditions;

    public Conditions(Class<? extends EJBLocalObject> cls) {
        this.cls = cls;
        this.conditions = new ArrayList<>();
    }

    /**
     * Deep copy: each Condition goes through its copy constructor, so editing the copy leaves the
     * source untouched, while the class and strings are shared.
     */
    public Conditions(Conditions conditions) {
        this.cls = conditions.cls;
        this.conditionsGrouping = conditions.conditionsGrouping;
        this.customConditionGrouping = conditions.customConditionGrouping;
        this.conditions = conditions.conditions.stream().map(Condition::new).collect(Collectors.toList());
    }

    public Conditions(Class<? extends EJBLocalObject> cls, JSONObject json) throws JSONException {
        this.cls = cls;
        this.conditions = new ArrayList<>();
        // Fills the empty list created just above; fromJson appends, so it must only run on a
        // fresh list.
        fromJson(json);
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("conditionsGrouping", conditionsGrouping.name());
            json.put("customConditionGrouping", customConditionGrouping);
            json.put("conditions", conditions.stream().map(Condition::toJson).collect(Collectors.toList()));
            return (JSONObject) LOG.exitAndReturn("toJson", json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private void fromJson(JSONObject json) throws JSONException {
        LOG.entering("fromJson", json);
        // The grouping key is required, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        this.conditionsGrouping = ConditionsGrouping.valueOf(json.getString("conditionsGrouping"));
        // The custom expression is optional and becomes null when the key is absent.
        this.customConditionGrouping = json.has("customConditionGrouping") ? json.getString("customConditionGrouping") : null;
        JSONArray conditionsJson = json.getJSONArray("conditions");
        for (int i = 0; i < conditionsJson.length(); i++) {
            Condition condition = new Condition(cls);
            condition.fromJson(conditionsJson.getJSONObject(i));
            conditions.add(condition);
        }
    }

    public ConditionsGrouping getConditionsGrouping() {
        return conditionsGrouping;
    }

    public void setConditionsGrouping(ConditionsGrouping conditionsGrouping) {
        this.conditionsGrouping = conditionsGrouping;
    }

    public String getCustomConditionGrouping() {
        return customConditionGrouping;
    }

    public void setCustomConditionGrouping(String customConditionGrouping) {
        this.customConditionGrouping = customConditionGrouping;
    }

    /**
     * Returns the live list, so callers that add to or remove from it change this object directly.
     */
    public List<Condition> getConditions() {
        return conditions;
    }

    public Condition addNewCondition() {
        LOG.entering("addNewCondition");
        Condition condition = createNewCondition();
        this.conditions.add(condition);
        return condition;
    }

    public void removeAll() {
        LOG.entering("removeAll");
        conditions.clear();
    }

    public void removeSelectedCondition(Condition condition) {
        LOG.entering(Level.INFO, "removeSelectedCondition", condition);

        this.conditions.remove(condition);
    }

    public void copySelectedCondition(Condition condition) {
        LOG.entering(Level.INFO, "copySelectedCondition", condition);

        // indexOf relies on Condition.equals; if the condition is not found, index is -1 and the
        // copy is inserted at position 0.
        int index = this.conditions.indexOf(condition);
        this.conditions.add(index + 1, new Condition(condition));
    }

    public void validate() throws Exception {
        for (int i = 0; i < conditions.size(); i++) {
            try {
                conditions.get(i).validate();
            } catch (KnownException e) {
                // Wraps the condition's message with its 1-based position, for example "Condition
                // 2 is invalid: ...".
                throw KnownException.createFmt(e, "Condition %1$s is invalid: %2$s", i + 1, e.getMessage());
            }
        }

        if (conditionsGrouping == ConditionsGrouping.CUSTOM) {
            if (StringUtils.isEmpty(customConditionGrouping)) {
                throw new KnownException("Custom Grouping Expression is missed.");
            }
            Set<Integer> expressionIndicesSet = new HashSet<>();
            // Every run of digits counts as one index, so "(1 AND 2) OR 3" yields {1, 2, 3}, and a
            // repeated number counts once.
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(customConditionGrouping);
            while (m.find()) {
                expressionIndicesSet.add(Integer.valueOf(m.group()));
            }

            // the expression must reference every condition index 1..n exactly
            Set<Integer> criteriaIndicesSet = IntStream.rangeClosed(1, conditions.size())
                    .boxed().collect(Collectors.toSet());
            // With 3 conditions, "1 AND 1 AND 2" gives {1, 2}, which is smaller than {1, 2, 3} and
            // fails here.
            if (expressionIndicesSet.size() < criteriaIndicesSet.size()) {
                throw new KnownException("Number of conditons doesn't match number of conditions in custom expression.");
            }
            if (expressionIndicesSet.size() > criteriaIndicesSet.size()) {
                throw new KnownException("Number of conditons doesn't match number of conditions in custom expression.");
            }
            // Reached only when the sizes match: with 2 conditions, "1 OR 4" gives {1, 4}, which
            // passes the size checks but not this one.
            if (!criteriaIndicesSet.equals(expressionIndicesSet)) {
                throw new KnownException("Wrong indices in custom expression.");
            }

            // parsing checks the syntax of the custom expression
            new BooleanExpressionParser(customConditionGrouping,
                    EnumSet.of(BooleanExpressionParser.KeyWord.AND, BooleanExpressionParser.KeyWord.OR,
                            BooleanExpressionParser.KeyWord.NOT));
        }
    }

    public QLCondition getQLCondition(String objectValueName) {
        LOG.entering("getQLCondition", objectValueName);

        // An empty list yields no condition at all rather than an empty combination.
        if (conditions.isEmpty()) {
            return null;
        }
        // Conditions that produce no fragment are dropped before combining.
        List<QLCondition> qlConditions = conditions.stream().map(c -> c.getQLCondition(objectValueName))
                .filter(Objects::nonNull).collect(Collectors.toList());

        switch (conditionsGrouping) {
            case ALL: return QLUtils.combine(QLLogicOperator.AND, qlConditions, 1);
            case ANY: return QLUtils.combine(QLLogicOperator.OR, qlConditions, 1);
            case CUSTOM: return QLUtils.combine(customConditionGrouping, qlConditions);
        }
        // Reached only when the switch above matches no case.
        throw new RuntimeException("unexpected ConditionsGrouping: " + conditionsGrouping);
    }

    public String getUIRepresentation() {
        if (conditions.isEmpty()) {
            return null;
        }
        List<String> uiRepresentations = conditions.stream().map(c -> c.getUIRepresentation()).collect(Collectors.toList());

        QLLogicOperator qLLogicOperator;
        switch (conditionsGrouping) {
            case ALL: qLLogicOperator = QLLogicOperator.AND; break;
            case ANY: qLLogicOperator = QLLogicOperator.OR; break;
            // The expression is upper-cased first so that lower-case keywords such as "and" are
            // also picked up by the bolding step.
            case CUSTOM: return getUIRepresentationOfCustomGrouping(customConditionGrouping.toUpperCase(Locale.ENGLISH), uiRepresentations);
            default:
                throw new RuntimeException("unexpected ConditionsGrouping: " + conditionsGrouping);
        }

        // For ANY with texts a and b this builds "<b>(</b>a<b>)</b> <b>OR</b> <b>(</b>b<b>)</b>",
        // where the operator is written with its toString form.
        StringBuilder sb = new StringBuilder();
        for (String uiRepresentation : uiRepresentations) {
            if (sb.length() > 0) {
                sb.append(" <b>").append(qLLogicOperator).append("</b> ");
            }
            sb.append("<b>(</b>").append(uiRepresentation).append("<b>)</b>");
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    public boolean isEmpty() {
        // allMatch is true on an empty stream, so a list with no conditions also counts as empty.
        return conditions.stream().allMatch(Condition::isEmpty);
    }

    /**
     * Keywords and parentheses are bolded before the numbers are replaced, so the condition texts
     * inserted afterwards are never marked up.
     */
    private static String getUIRepresentationOfCustomGrouping(String expression, List<String> uiRepresentations) {
        expression = expression.replaceAll("\\(", "<b>(</b>");
        expression = expression.replaceAll("\\)", "<b>)</b>");
        expression = expression.replaceAll("AND", "<b>AND</b>");
        expression = expression.replaceAll("OR", "<b>OR</b>");
        expression = expression.replaceAll("NOT", "<b>NOT</b>");
        return replaceNumbers(expression, uiRepresentations);
    }

    // Replaces each 1-based condition index in the expression with the matching text,
    // shifting later positions by the length difference of earlier replacements.
    private static String replaceNumbers(String expression, List<String> replacements) {
        int strIndexOffset = 0;
        StringBuilder result = new StringBuilder(expression);
        for (NumberPosition numberPosition : getNumberPositions(expression)) {
            // A number n picks element n-1, and a null text becomes "". A number above the list
            // size would throw, which validate rules out.
            String query = StringUtils.defaultString(replacements.get(numberPosition.getNumber() - 1));
            int conditionIndexLength = String.valueOf(numberPosition.getNumber()).length();
            // Example: in "1 <b>OR</b> 2", 1 sits at 0 and 2 at 12; replacing 1 with "a=10" adds 3
            // to the offset, so 2 is then replaced at 15.
            int strStartIndex = numberPosition.getPosition() + strIndexOffset;
            result.replace(strStartIndex, strStartIndex + conditionIndexLength, query);
            strIndexOffset += (query.length() - conditionIndexLength);
        }
        return result.toString();
    }

    private static List<NumberPosition> getNumberPositions(String expression) {
        List<NumberPosition> positions = new ArrayList<>();
        Pattern p = Pattern.compile("(\\d+)");
        Matcher m = p.matcher(expression);
        while (m.find()) {
            positions.add(new NumberPosition(Integer.parseInt(m.group()), m.start()));
        }
        // Sorting by start position keeps the running offset in replaceNumbers valid, since every
        // replacement only shifts the text after it.
        Collections.sort(positions);
        return positions;
    }

    /**
     * Pairs a condition number with the index at which its digits start in the expression;
     * instances are ordered by that index.
     */
    private static final class NumberPosition implements Comparable<NumberPosition> {
        private final int number;
        private final int position;

        public NumberPosition(int number, int position) {
            this.number = number;
            this.position = position;
        }

        @Override
        public int compareTo(NumberPosition obj) {
            return this.position - obj.position;
        }

        public int getNumber() {
            return number;
        }

        public int getPosition() {
            return position;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }
    }

    private Condition createNewCondition() {
        return new Condition(cls);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

}
