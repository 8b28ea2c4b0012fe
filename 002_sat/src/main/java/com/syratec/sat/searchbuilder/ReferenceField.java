/*
 * Describes a property that refers to another EJB-backed object through a name, a meta name and
 * the local interface class of the referred object. The three fields are final. equals and
 * hashCode both use all three, so two instances built from equal arguments match in sets and maps.
 */
package com.syratec.sat.searchbuilder;

import com.syratec.logging.MetaElement;
import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.Objects;

import javax.ejb.EJBLocalObject;

/**
 * Application object property that refers to another application object (an EJB relation);
 * in search it is followed to the fields of the referred object's class.
 */
public class ReferenceField implements MetaElement, Serializable {

    private final String name;
    private final String metaName;
    private final Class<? extends EJBLocalObject> cls;

    public ReferenceField(String name, String metaName, Class<? extends EJBLocalObject> cls) {
        this.name = name;
        this.metaName = metaName;
        this.cls = cls;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMetaName() {
        return metaName;
    }

    public Class<? extends EJBLocalObject> getCls() {
        return cls;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReferenceField)) {
            return false;
        }
        ReferenceField that = (ReferenceField) o;
        // The instanceof check lets instances of subclasses equal a ReferenceField when all three
        // fields match.
        return Objects.equals(name, that.name) && Objects.equals(metaName, that.metaName) && Objects.equals(cls, that.cls);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, metaName, cls);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
