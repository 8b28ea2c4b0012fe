/*
 * Represents one search criterion: a chain of field selections leading from the entity class
 * through reference fields to a terminal field, plus an operation and a comparison value. The
 * chain starts with an item rooted at the entity class. rebuildFieldsChain trims items no longer
 * under the chosen parents, appends a new item when the last selection is a reference, and resets
 * value and operation. fromJson replays a stored "a=>b=>c" path by selecting each segment on the
 * item at the same position and rebuilding after each; toJson writes that format back. The
 * finished chain feeds query building through the operation and a display string for the UI.
 */
package com.syratec.sat.search.advanced;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.ql.QLCondition;
import com.syratec.sat.searchbuilder.ReferenceField;
import com.syratec.sat.searchbuilder.TerminalField;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ejb.EJBLocalObject;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

public final class Condition implements Cloneable, Serializable {

    private static final Logger LOG = new Logger(Condition.class);
    private static final String MSG_UNKNOWN_OPERATION = "Unknown operation \"%s\"";
    private static final String MSG_UNKNOWN_FIELD = "Unknown field \"%s\"";
    private static final String MSG_NOT_APPLICABLE_OPERATION = "Operation %s isn't applicable to field \"%s\"";

    /**
     * Serializable
     */
    private IOperation operation; //IOperation is super-interface for Operation that is serializable enum
    /**
     * Stored trimmed by setValue; getUIRepresentation shows null as IS NULL.
     */
    private String value;
    /**
     * Item 0 is rooted at the entity class, and each later item is a child of the reference chosen
     * in the item before it.
     */
    private final List<FieldItem> fieldsChain = new ArrayList<>();

    /**
     * Creates items for new chain positions; the public constructor passes a serializable method
     * reference so the condition itself can be serialized.
     */
    private final Function<ReferenceField, FieldItem> fieldItemFactory;

    public Condition(Class<? extends EJBLocalObject> cls) {
        this(cls, (Function<ReferenceField, FieldItem> & Serializable) FieldItem::new);
    }

    Condition(Class<? extends EJBLocalObject> cls, Function<ReferenceField, FieldItem> fieldItemFactory) {
        this.fieldItemFactory = fieldItemFactory;
        // Root item for the entity class; the rebuild then appends a child if the root already
        // selects a reference, and picks an operation.
        fieldsChain.add(fieldItemFactory.apply(new ReferenceField(null, null, cls)));
        rebuildFieldsChain();
    }

    public Condition(Condition condition) {
        fieldItemFactory = condition.fieldItemFactory;
        operation = condition.operation;
        value = condition.value;
        // Items are re-created through FieldItem's constructor rather than shared with the source
        // chain.
        fieldsChain.addAll(condition.fieldsChain.stream().map(FieldItem::new).collect(Collectors.toList()));
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            List<String> masterNames = fieldsChain.stream()
                    .map(FieldItem::getSelectedField)
                    .collect(Collectors.toList());
            // For example, selections customer, address and city give "customer=>address=>city".
            String field = StringUtils.join(masterNames, "=>");
            json.put("field", field);
            // fromJson reads this text back with Operation.valueOf.
            json.put("operation", operation.toString());
            json.put("value", value);
            return (JSONObject) LOG.exitAndReturn("toJson", json);
        } catch (JSONException e) {
            throw new RuntimeException(e); //should not occur
        }


    }


    public void fromJson(JSONObject json) throws JSONException {
        LOG.entering(Level.DEBUG, "fromJson", json);

        String jsonFields = json.getString("field");
        String[] fields = jsonFields.split("=>");
        // A path longer than the chain fails: for "a=>b" where a is a terminal field, the rebuild
        // adds no item, so at i=1 the size is 1 and the field is reported unknown.
        for (int i = 0; i < fields.length; i++) {
            if (i >= fieldsChain.size()) {
                throw new JSONException(String.format(MSG_UNKNOWN_FIELD, jsonFields));
            } else {
                fieldsChain.get(i).setSelectedField(fields[i]);
                // A null name means the segment matched no field of that item.
                if (fieldsChain.get(i).getSelectedFieldName() == null) {
                    throw new JSONException(String.format(MSG_UNKNOWN_FIELD, jsonFields));
                }
                rebuildFieldsChain();
            }
        }
        String jsonOperation = json.getString("operation");
        try {
            // valueOf rejects unknown names with a runtime exception, which is reported as an
            // unknown operation.
            operation = Operation.valueOf(jsonOperation);
        } catch (RuntimeException e) {
            throw new JSONException(String.format(MSG_UNKNOWN_OPERATION, jsonOperation));
        }
        // Read only after the rebuilds, because each rebuild clears value and operation.
        value = json.has("value") ? json.getString("value") : null;
        // The operation must be one that the final terminal field allows.
        if (!getLastTerminalField().getOperations().contains(operation)) {
            throw new JSONException(String.format(MSG_NOT_APPLICABLE_OPERATION, operation, json.getString("field")));
        }
    }

    public List<FieldItem> getFieldsChain() {
        return fieldsChain;
    }

    public IOperation getOperation() {
        return operation;
    }

    public void setOperation(IOperation operation) {
        this.operation = operation;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = StrUtils.nullTrimStr(value);
    }

    /**
     * Checks run in order: a terminal field at the end of the chain, then an operation, then the
     * value against the field's type; each failure is reported as a KnownException.
     */
    public void validate() throws KnownException {
        if (getLastTerminalField() == null) {
            throw KnownException.createFmt("Condition isn't completed.");
        }

        if (operation == null) {
            throw KnownException.createFmt("Comparison operator is missed.");
        }

        try {
            operation.validate(value, getLastTerminalField().getType());
        } catch (KnownException e) {
            throw new KnownException("Invalid comparison value: " + e.getMessage(), e);
        } catch (Exception e) {
            throw new KnownException("Invalid comparison value: " + value, e);
        }
    }

    public void rebuildFieldsChain() {
        LOG.entering("rebuildFieldsChain");
        //to clean up fieldsChain from tail elements that isn't belong to
        //currently selected chain of parents

        for (int i = 1; i < fieldsChain.size(); i++) {
            FieldItem previousFieldItem = fieldsChain.get(i - 1);
            ReferenceField selectedPreviousField = previousFieldItem.getSelectedReferenceField().orElse(null);
            // Truncates at the first item that is not a child of the previous item's selected
            // reference, or whose predecessor selects no reference.
            if (selectedPreviousField == null || !fieldsChain.get(i).isChildOf(selectedPreviousField)) {
                //clean up fieldsChain
                Collection<FieldItem> newFieldsChain = new ArrayList<>(fieldsChain.subList(0, i));
                fieldsChain.clear();
                fieldsChain.addAll(newFieldsChain);
                break;
            }
        }
        // If the last remaining item selects a reference, an empty item for that reference is
        // appended.
        FieldItem lastFieldItem = fieldsChain.get(fieldsChain.size() - 1);
        lastFieldItem.getSelectedReferenceField()
                .map(fieldItemFactory::apply)
                .ifPresent(fieldsChain::add);
        value = null; //reset value to null, since field chain is changed
        // An operation is preselected only when the terminal field offers exactly one; otherwise
        // it is left null for the user to choose.
        operation = lastFieldItem.getSelectedTerminalField()
                .map(f -> f.getOperations().size() == 1 ? f.getOperations().iterator().next() : null)
                .orElse(null);
    }

    public Collection<Operation> getOperations() {
        return getLastTerminalFieldOpt().map(TerminalField::getOperations).orElse(Collections.emptyList());
    }

    public QLCondition getQLCondition(String objectValueName) {
        StringBuilder sb = new StringBuilder();
        sb.append(objectValueName);
        // For example, prefix "o" and selections a and b give "o.a.b".
        fieldsChain.forEach(field -> sb.append(".").append(field.getSelectedField()));
        try {
            return operation.createQLCondition(sb.toString(), value, getLastTerminalField().getType());
        } catch (KnownException e) {
            // The checked exception is wrapped so callers need not declare it.
            throw new RuntimeException(e);
        }
    }

    /**
     * @return Last TerminalField in field chain. Returns null, if terminal field isn't set.
     */
    public TerminalField getLastTerminalField() {
        return getLastTerminalFieldOpt().orElse(null);
    }

    private Optional<TerminalField> getLastTerminalFieldOpt() {
        // Only the last item counts; a terminal field selected earlier in the chain is ignored.
        return fieldsChain.get(fieldsChain.size() - 1).getSelectedTerminalField();
    }

    /**
     * Null until an operation is chosen; spaces are removed from field display names, and the
     * operator is wrapped in bold HTML tags.
     */
    public String getUIRepresentation() {
        if (operation == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (FieldItem field : fieldsChain) {
                if (sb.length() > 0) {
                    sb.append(".");
                }
                sb.append(StringUtils.remove(field.getSelectedFieldName(), ' '));
            }
            if (value == null) {
                sb.append(" <b>IS NULL</b>");
            } else {
                sb.append(" <b>").append(operation.getName()).append("</b> ")
                        .append(getLastTerminalField().getUIRepresentation(value));
            }
            return sb.toString();
        }
    }

    public boolean isEmpty() {
        // True when every item in the chain has nothing selected.
        return fieldsChain.stream().allMatch(FieldItem::isEmpty);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

}
