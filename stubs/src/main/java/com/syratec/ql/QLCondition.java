// Stand-in for the platform's EJB-QL library (com.syratec.ql): a WHERE condition with its parameters and extra FROM terms.
package com.syratec.ql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The condition text uses positional parameters ?1..?n numbered from 1 in the order of {@link #getParams()};
 * the FROM terms ("IN (o.roles) AS r", "DataSource ds") join the query's FROM clause.
 */
public class QLCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String condition;
    private final List<Object> params;
    private final List<String> fromTerms;

    QLCondition(String condition, List<Object> params, List<String> fromTerms) {
        this.condition = condition == null ? "" : condition;
        this.params = Collections.unmodifiableList(new ArrayList<>(params));
        this.fromTerms = Collections.unmodifiableList(new ArrayList<>(fromTerms));
    }

    public List<Object> getParams() {
        return params;
    }

    /** Neither a condition nor FROM terms. */
    public boolean isEmpty() {
        return condition.isEmpty() && fromTerms.isEmpty();
    }

    String getCondition() {
        return condition;
    }

    List<String> getFromTerms() {
        return fromTerms;
    }

    @Override
    public String toString() {
        return "QLCondition[" + condition + "; params=" + params + "; from=" + fromTerms + "]";
    }
}
