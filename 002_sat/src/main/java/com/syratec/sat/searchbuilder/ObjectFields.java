package com.syratec.sat.searchbuilder;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

/**
 * Contains generated meta-info about any EJB object. It provides access for type and collection
 * of properties of EJB object except relations to EJB object as part of application object
 * structure unless merge property is set. Merge property is handled like it just had all
 * properties of related object. E.g. contact have skill property and skill has id, name and
 * description then contact will have skill.id. skill.name and skill.description properties.
 */
public class ObjectFields implements Serializable {

    private Collection<TerminalField> terminalFields;
    private Collection<ReferenceField> referenceFields;

    /**
     * Both arguments are wrapped as read-only views, so later changes to the passed collections
     * still show through. The setters store collections unwrapped, so getters may then return
     * modifiable ones.
     */
    public ObjectFields(Collection<TerminalField> terminalFields, Collection<ReferenceField> referenceFields) {
        this.terminalFields = Collections.unmodifiableCollection(terminalFields);
        this.referenceFields = Collections.unmodifiableCollection(referenceFields);
    }

    public Collection<TerminalField> getTerminalFields() {
        return terminalFields;
    }

    public void setTerminalFields(Collection<TerminalField> terminalFields) {
        this.terminalFields = terminalFields;
    }

    public Collection<ReferenceField> getReferenceFields() {
        return referenceFields;
    }

    public void setReferenceFields(Collection<ReferenceField> referenceFields) {
        this.referenceFields = referenceFields;
    }
}
