/*
 * Wraps a CRUD handler whose items and keys are both Many2ManyId so that the REST layer can drive
 * it with Many2ManyCRUDItem objects and composite string ids. Incoming string ids are parsed into
 * Many2ManyId by the key converter and then passed to the wrapped handler. Each Many2ManyId the
 * handler returns is turned back into a CRUD item that carries both the composite string id and
 * the two side keys. Null inputs are rejected before the handler is reached, and a missing
 * relation is reported as an object-not-found error for the owning resource.
 */
package com.syratec.sat.rest.many2many;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.sat.DBObjectNotFoundByIdException;
import com.syratec.sat.SatResource;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.crud.RelationNotFoundException;
import com.syratec.sat.rest.RestFieldConverter;
import com.google.common.annotations.VisibleForTesting;

/**
 * Adapts a CRUDHandler working with Many2ManyId to one working with Many2ManyCRUDItem and string ids.
 */
class CRUDHandlerAdapter<TSide1CRUDKey, TSide2CRUDKey> implements CRUDHandler<Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey>, String> {

    /**
     * Format for null-input errors; the placeholder receives the JSON field name, not the Java
     * one.
     */
    private static final String MSG_NOT_NULL_REQUIRED = "%s can't be null";

    private final SatResource satResource;
    /**
     * The wrapped handler uses Many2ManyId both as its item type and as its key type.
     */
    private final CRUDHandler<Many2ManyId<TSide1CRUDKey, TSide2CRUDKey>, Many2ManyId<TSide1CRUDKey, TSide2CRUDKey>> handler;
    /**
     * Translates between Many2ManyId and the composite string id that clients see.
     */
    private final RestFieldConverter<Many2ManyId<TSide1CRUDKey, TSide2CRUDKey>, String> keyConverter;
    private final JsonFieldNameProvider jsonFieldNameProvider;

    public CRUDHandlerAdapter(SatResource satResource,
                              Class<? extends IMany2ManyRestItem> restItemClass,
                              RestFieldConverter<TSide1CRUDKey, String> side1KeyConverter,
                              RestFieldConverter<TSide2CRUDKey, String> side2KeyConverter,
                              CRUDHandler<Many2ManyId<TSide1CRUDKey, TSide2CRUDKey>, Many2ManyId<TSide1CRUDKey, TSide2CRUDKey>> handler) {
        // Builds the key converter from the two side converters and the field-name lookup from the
        // REST item class.
        this(satResource,
                handler,
                new Many2ManyIdConverter(restItemClass, side1KeyConverter, side2KeyConverter),
                new JsonFieldNameProvider(restItemClass)
        );
    }

    @VisibleForTesting
    CRUDHandlerAdapter(SatResource satResource, CRUDHandler<Many2ManyId<TSide1CRUDKey, TSide2CRUDKey>, Many2ManyId<TSide1CRUDKey, TSide2CRUDKey>> handler, RestFieldConverter<Many2ManyId<TSide1CRUDKey, TSide2CRUDKey>, String> keyConverter, JsonFieldNameProvider jsonFieldNameProvider) {
        this.satResource = satResource;
        this.handler = handler;
        this.keyConverter = keyConverter;
        this.jsonFieldNameProvider = jsonFieldNameProvider;
    }

    @Override
    public Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey> prepareNewItem() throws KnownException {
        return convert(handler.prepareNewItem());
    }

    @Override
    public Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey> update(Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey> item) throws KnownException {
        // Relations are only created, read or deleted; Many2ManyRestCRUD enables only the CREATE,
        // DELETE and READ actions.
        throw new UnsupportedOperationException();
    }

    @Override
    public String create(Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey> item) throws KnownException {
        checkNotNull("id1", item.getId1());
        checkNotNull("id2", item.getId2());
        // The handler returns the new relation's key, which is rendered as the composite string
        // id; side keys rendered as "7" and "9" give "7<=>9".
        return keyConverter.convertToRest(handler.create(new Many2ManyId<>(item.getId1(), item.getId2())));
    }

    @Override
    public Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey> read(String id) throws KnownException {
        checkNotNull("id", id);
        try {
            // An id that cannot be parsed fails in convertFromRest with a KnownException before
            // the handler is called.
            return convert(handler.read(keyConverter.convertFromRest(id)));
        } catch (RelationNotFoundException e) {
            // Keeps the client's string id in the not-found error and chains the original cause.
            throw new DBObjectNotFoundByIdException(id, satResource, e);
        }
    }

    @Override
    public Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey> delete(String id) throws KnownException {
        checkNotNull("id", id);
        try {
            return convert(handler.delete(keyConverter.convertFromRest(id)));
        } catch (RelationNotFoundException e) {
            throw new DBObjectNotFoundByIdException(id, satResource, e);
        }
    }

    /**
     * Builds the REST-facing item from the id the handler returned, setting the composite string
     * and both side keys.
     */
    private Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey> convert(Many2ManyId<TSide1CRUDKey, TSide2CRUDKey> item) {
        Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey> result = new Many2ManyCRUDItem<>();
        result.setId(keyConverter.convertToRest(item.getId()));
        result.setId1(item.getId().getId1());
        result.setId2(item.getId().getId2());
        return result;
    }

    private void checkNotNull(String fieldName, Object fieldValue) {
        if (fieldValue == null) {
            // This exception is unchecked, so it escapes even from methods that declare only
            // KnownException.
            throw KnownRuntimeException.createFmt(MSG_NOT_NULL_REQUIRED, jsonFieldNameProvider.getJsonFieldName(fieldName));
        }
    }
}
