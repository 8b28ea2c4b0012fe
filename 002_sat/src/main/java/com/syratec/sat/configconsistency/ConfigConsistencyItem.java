/*
 * One rule violation: the offending record as a named id object, the entity it belongs to and a
 * readable message. Ids come from a class-wide counter, so each item made in the same class loader
 * gets a distinct id, and setId ignores what it is given.
 */
package com.syratec.sat.configconsistency;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.ISatEntity;
import com.syratec.sat.LongIdObject;
import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

import javax.ejb.EJBLocalObject;

public final class ConfigConsistencyItem implements LongIdObject, Serializable {

        /**
         * The first item gets Long.MIN_VALUE, the next gets MIN_VALUE + 1, and so on.
         */
        private static final AtomicLong ID_GENERATOR = new AtomicLong(Long.MIN_VALUE);

        private final Long id = ID_GENERATOR.getAndIncrement();
        private final NamedIdObject<?> value;
        private final ISatEntity entity;
        private final String details;

        <T extends EJBLocalObject & NamedObject> ConfigConsistencyItem(T local, ISatEntity entity, String details) {
            // Builds the value from the EJB's primary key and its name.
            this(NamedIdObject.Factory.create(local.getPrimaryKey(), local.getName()), entity, details);
        }
        ConfigConsistencyItem(NamedIdObject<?> value, ISatEntity entity, String details) {
            this.value = value;
            this.entity = entity;
            this.details = details;
        }

        @Override
        public Long getId() {
            return id;
        }

        /**
         * Keeps the generated id fixed.
         */
        @Override
        public void setId(Long id) {
            // Do nothing - artificial object.
        }

        public NamedIdObject<?> getValue() {
            return value;
        }

        public ISatEntity getEntity() {
            return entity;
        }

        public String getDetails() {
            return details;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }

    }
