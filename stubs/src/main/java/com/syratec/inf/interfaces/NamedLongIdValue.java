// Stand-in for the platform's EJB module (zion-ejb-sat): id/name pair with a Long id, made from an entity or other named object.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * T: the kind of object named (SAT writes {@code NamedLongIdValue<T>}); getId/setId are declared here so that a raw
 * {@code NamedLongIdValue} still has a Long id.
 */
public class NamedLongIdValue<T> extends NamedIdValue<Long> {

    private static final long serialVersionUID = 1L;

    public NamedLongIdValue(Long id, String name) {
        super(id, name);
    }

    @Override
    public Long getId() {
        return super.getId();
    }

    @Override
    public void setId(Long id) {
        super.setId(id);
    }

    /**
     * The id (of an IdObject, else the primary key of an entity) and name of {@code object}; an empty value (null id
     * and name) when {@code object} is null.
     */
    public static <T extends NamedObject> NamedLongIdValue<T> create(T object) {
        if (object == null) {
            return new NamedLongIdValue<>(null, null);
        }
        Object id = object instanceof IdObject ? ((IdObject<?>) object).getId()
                : object instanceof EJBLocalObject ? ((EJBLocalObject) object).getPrimaryKey() : null;
        return new NamedLongIdValue<>((Long) id, object.getName());
    }

    /** Takes the id (primary key) and name of {@code object}; both null when {@code object} is null. */
    public void load(EJBLocalObject object) {
        if (object == null) {
            setId(null);
            setName(null);
        } else {
            setId((Long) object.getPrimaryKey());
            setName(object instanceof NamedObject ? ((NamedObject) object).getName() : null);
        }
    }
}
