/*
 * Converts a relation key to one string and back. Each side key is rendered by its own converter,
 * and the two results are joined with a separator. Parsing splits the string on that separator and
 * requires exactly two parts. Each part is handed to its side converter, and any failure is
 * wrapped in an invalid-id error that quotes the whole input.
 */
package com.syratec.sat.rest.many2many;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.rest.NullValueKnownException;
import com.syratec.sat.rest.RestFieldConverter;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

public class Many2ManyIdConverter<TSide1CRUDKey, TSide2CRUDKey> implements RestFieldConverter<Many2ManyId<TSide1CRUDKey, TSide2CRUDKey>, String> {

    /**
     * Joins the two side ids; a side id containing this text would split into more than two parts
     * and be rejected on parsing.
     */
    private static final String SEPARATOR = "<=>";

    private static final String MSG_INVALID_ID = "Invalid id - \"%s\"";

    private final Class<? extends IMany2ManyRestItem> restItemClass;
    @Getter
    private RestFieldConverter<TSide1CRUDKey, String> side1KeyConverter;
    @Getter
    private RestFieldConverter<TSide2CRUDKey, String> side2KeyConverter;

    public Many2ManyIdConverter(Class<? extends IMany2ManyRestItem> restItemClass,
                                RestFieldConverter<TSide1CRUDKey, String> side1KeyConverter,
                                RestFieldConverter<TSide2CRUDKey, String> side2KeyConverter) {
        this.restItemClass = restItemClass;
        this.side1KeyConverter = side1KeyConverter;
        this.side2KeyConverter = side2KeyConverter;
    }

    @Override
    public String convertToRest(Many2ManyId<TSide1CRUDKey, TSide2CRUDKey> item) {
        return convertToRest(item.getId1(), item.getId2());
    }

    public String convertToRest(TSide1CRUDKey id1, TSide2CRUDKey id2) {
        return composeId(side1KeyConverter.convertToRest(id1), side2KeyConverter.convertToRest(id2));
    }

    /**
     * No escaping is done, so composeId("12", "ab") gives "12<=>ab".
     */
    public String composeId(String id1, String id2) {
        return id1 + SEPARATOR + id2;
    }

    @Override
    public Many2ManyId<TSide1CRUDKey, TSide2CRUDKey> convertFromRest(String id) throws KnownException {
        if (id == null) {
            throw new NullValueKnownException("id");
        }
        // The separator has no regex metacharacters, so the split is literal. Trailing empty parts
        // are dropped, so "12<=>" yields one part and is rejected, while "<=>ab" yields two parts.
        String[] ids = id.split(SEPARATOR);
        if (ids.length != 2) {
            throw KnownException.createFmt(MSG_INVALID_ID, id);
        }

        {
            JsonFieldNameProvider jsonFieldNameProvider = new JsonFieldNameProvider(restItemClass);
            String id1FieldName = jsonFieldNameProvider.getJsonFieldName(IMany2ManyRestItem.ID1_FIELD_NAME);
            String id2FieldName = jsonFieldNameProvider.getJsonFieldName(IMany2ManyRestItem.ID2_FIELD_NAME);
            Map<String, String> map = new HashMap<>();
            map.put(id1FieldName, ids[0]);
            map.put(id2FieldName, ids[1]);
        }

        try {
            return new Many2ManyId<>(side1KeyConverter.convertFromRest(ids[0]), side2KeyConverter.convertFromRest(ids[1]));
        } catch (KnownException e) {
            // Keeps the side converter's exception as the cause but reports the full composite id.
            throw KnownException.createFmt(e, MSG_INVALID_ID, id);
        }
    }
}
