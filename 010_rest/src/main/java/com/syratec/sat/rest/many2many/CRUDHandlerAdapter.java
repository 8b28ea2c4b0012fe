/*
 * Adapts a CRUD handler that works on pairs of side keys to the string-keyed CRUD contract that
 * the REST layer expects. The key converter parses each incoming string id into a Many2ManyId,
 * which is passed to the wrapped handler. Each pair the handler returns is turned back into a
 * Many2ManyCRUDItem that carries both the joined string id and the two side keys. A missing
 * relation is reported as DBObjectNotFoundException. Null input is rejected with a message that
 * uses the JSON field names of the REST item class.
 */
package com.syratec.sat.rest.many2many;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.crud.RelationNotFoundException;
import com.syratec.sat.rest.RestFieldConverter;
import com.google.common.annotations.VisibleForTesting;

class CRUDHandlerAdapter<TSide1Key, TSide2Key> implements CRUDHandler<Many2ManyCRUDItem<TSide1Key, TSide2Key>, String> {

    private static final String MSG_NOT_NULL_REQUIRED = "%s can't be null";

    /**
     * Type label put into DBObjectNotFoundException when the handler reports that a relation was
     * not found.
     */
    private final String objectType;
    private final CRUDHandler<Many2ManyId<TSide1Key, TSide2Key>, Many2ManyId<TSide1Key, TSide2Key>> handler;
    private final RestFieldConverter<Many2ManyId<TSide1Key, TSide2Key>, String> keyConverter;
    private final JsonFieldNameProvider jsonFieldNameProvider;

    public CRUDHandlerAdapter(String objectType,
                              Class<? extends IMany2ManyRestItem<TSide1Key, TSide2Key>> restItemClass,
                              CRUDHandler<Many2ManyId<TSide1Key, TSide2Key>, Many2ManyId<TSide1Key, TSide2Key>> handler) {
        // Both helpers are built from the same REST item class, so parsed ids and error messages
        // follow that class's JSON field names.
        this(objectType, handler, new Many2ManyIdConverter<>(restItemClass), new JsonFieldNameProvider(restItemClass));
    }

    @VisibleForTesting
    CRUDHandlerAdapter(String objectType,
                       CRUDHandler<Many2ManyId<TSide1Key, TSide2Key>, Many2ManyId<TSide1Key, TSide2Key>> handler,
                       RestFieldConverter<Many2ManyId<TSide1Key, TSide2Key>, String> keyConverter,
                       JsonFieldNameProvider jsonFieldNameProvider) {
        this.objectType = objectType;
        this.handler = handler;
        this.keyConverter = keyConverter;
        this.jsonFieldNameProvider = jsonFieldNameProvider;
    }

    @Override
    public Many2ManyCRUDItem<TSide1Key, TSide2Key> prepareNewItem() throws KnownException {
        return convert(handler.prepareNewItem());
    }

    @Override
    public Many2ManyCRUDItem<TSide1Key, TSide2Key> update(Many2ManyCRUDItem<TSide1Key, TSide2Key> item) throws KnownException {
        // A relation can only be created, read or deleted; update always throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public String create(Many2ManyCRUDItem<TSide1Key, TSide2Key> item) throws KnownException {
        // Both side keys are required, and a null one fails with a KnownRuntimeException before
        // the handler is called.
        checkNotNull("id1", item.getId1());
        checkNotNull("id2", item.getId2());
        // The handler returns the new key pair, which is joined into the REST id; for example,
        // side keys 5 and 7 give "5<=>7".
        return keyConverter.convertToRest(
                handler.create(new Many2ManyId<>(item.getId1(), item.getId2())));
    }

    @Override
    public Many2ManyCRUDItem<TSide1Key, TSide2Key> read(String id) throws KnownException {
        checkNotNull("id", id);
        try {
            return convert(handler.read(keyConverter.convertFromRest(id)));
        } catch(RelationNotFoundException e) {
            throw new DBObjectNotFoundException(id, objectType, e);
        }
    }

    @Override
    public Many2ManyCRUDItem<TSide1Key, TSide2Key> delete(String id) throws KnownException {
        checkNotNull("id", id);
        try {
            return convert(handler.delete(keyConverter.convertFromRest(id)));
        } catch(RelationNotFoundException e) {
            throw new DBObjectNotFoundException(id, objectType, e);
        }
    }

    /**
     * Builds the REST-side item from the pair the handler returned; the string id and both side
     * keys all come from item.getId().
     */
    private Many2ManyCRUDItem<TSide1Key, TSide2Key> convert(Many2ManyId<TSide1Key, TSide2Key> item) {
        Many2ManyCRUDItem<TSide1Key, TSide2Key> result = new Many2ManyCRUDItem<>();
        result.setId(keyConverter.convertToRest(item.getId()));
        result.setId1(item.getId().getId1());
        result.setId2(item.getId().getId2());
        return result;
    }

    private void checkNotNull(String fieldName, Object fieldValue) {
        if (fieldValue == null) {
            // The Java field name is mapped to its JSON name on the REST item class, so a field
            // id1 annotated @JsonProperty("userId") gives the message "userId can't be null".
            throw KnownRuntimeException.createFmt(MSG_NOT_NULL_REQUIRED, jsonFieldNameProvider.getJsonFieldName(fieldName));
        }
    }

}
