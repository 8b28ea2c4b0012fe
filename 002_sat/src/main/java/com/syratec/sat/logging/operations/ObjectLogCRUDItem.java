/*
 * Display snapshot of one object audit record. The entity constructor copies the timestamp, object
 * type, object id and name, change type, action, user and the matching SatEntity. It then wraps
 * each field log entry in a FieldInfo and sorts the list with NamedObjectComparator. Every field
 * except id is final, so an item reflects the record as it was when the item was built.
 */
package com.syratec.sat.logging.operations;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.logging.ChangeType;
import com.syratec.logging.interfaces.FieldLogInfoLocal;
import com.syratec.logging.interfaces.ObjectLogInfoLocal;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class ObjectLogCRUDItem implements CRUDItemLongKey {
    private Long id;
    private final Date date;
    private final String objectType;
    private final NamedIdObject<String> object;
    private final ChangeType changeType;
    private final String action;
    private final NamedIdObject<Long> user;
    private final SatEntity satEntity;

    private final List<FieldInfo> fields;

    /**
     * Leaves every value null, including fields, so getFields returns null rather than an empty
     * list for an item built this way.
     */
    ObjectLogCRUDItem() {
        date = null;
        objectType = null;
        object = null;
        changeType = null;
        action = null;
        user = null;
        satEntity = null;
        fields = null;
    }

    ObjectLogCRUDItem(final ObjectLogInfoLocal local) {
        this.id = local.getId();
        this.date = local.getTransaction().getTimestamp();
        this.objectType = local.getMetaObject().getName();
        this.object = NamedIdObject.Factory.create(local.getObjectId(), local.getObjectName());
        // The stored change type is a database value that is mapped to the enum through
        // ChangeType.getChangeTypeByDBValue.
        this.changeType = ChangeType.getChangeTypeByDBValue(local.getChangeType());
        this.action = local.getTransaction().getAction().getName();
        // A transaction may have no user entity. The user id is then null, while the name still
        // comes from the transaction's own userName.
        final UserMainLocal userLocal = local.getTransaction().getUser();
        this.user = NamedIdObject.Factory.create(userLocal == null ? null : userLocal.getId(),
                local.getTransaction().getUserName());
        this.satEntity = SatEntity.getByMetaName(local.getMetaObject().getMetaName());

        // Field entries are copied into a new list and sorted, so the display order comes from the
        // comparator and not from the collection that getFieldLogInfos returns.
        fields = new ArrayList<>();
        for (final FieldLogInfoLocal infoLocal : local.getFieldLogInfos()) {
            fields.add(new FieldInfo(infoLocal));
        }
        Collections.sort(fields, NamedObjectComparator.getInstance());
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public String getObjectType() {
        return objectType;
    }

    public NamedIdObject<String> getObject() {
        return object;
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    /**
     * Returns the internal list itself, so changes made by a caller alter this item.
     */
    public List<FieldInfo> getFields() {
        return fields;
    }

    public String getAction() {
        return action;
    }

    public NamedIdObject<Long> getUser() {
        return user;
    }

    public SatEntity getSatEntity() {
        return satEntity;
    }

    /**
     * No-op, because every text field is final and cannot be reassigned with a trimmed value.
     */
    @Override
    public void trimStringFields() {}

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
