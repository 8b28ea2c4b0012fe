// Stand-in for the platform's EJB module (zion-ejb-sat): a maintenance group that breaks its rules; carries every problem found.
package com.syratec.inf.interfaces;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class MaintenanceGroupException extends Exception {

    private static final long serialVersionUID = 1L;

    private final Collection<String> problems;

    public MaintenanceGroupException(Collection<String> problems) {
        super(String.join(". ", problems));
        this.problems = Collections.unmodifiableList(new ArrayList<>(problems));
    }

    public Collection<String> getProblems() {
        return problems;
    }
}
