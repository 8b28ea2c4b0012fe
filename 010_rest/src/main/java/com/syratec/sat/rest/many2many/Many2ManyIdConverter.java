/*
 * Converts a relation key pair to and from a single string id by joining the two side keys with
 * "<=>". Parsing splits the string and builds a small JSON object keyed by the REST item class's
 * JSON names for id1 and id2. Jackson then reads that object into the class, so each part is
 * converted to the side key type the class declares. A malformed id, or a part that cannot be
 * converted, raises KnownException.
 */
package com.syratec.sat.rest.many2many;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.rest.NullValueKnownException;
import com.syratec.sat.rest.RestFieldConverter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.exc.UnrecognizedPropertyException;

public class Many2ManyIdConverter<TSide1Key, TSide2Key> implements RestFieldConverter<Many2ManyId<TSide1Key, TSide2Key>, String> {

    private static final String SEPARATOR = "<=>";

    private static final String MSG_INVALID_ID = "Invalid id - \"%s\"";

    private final Class<? extends IMany2ManyRestItem<TSide1Key, TSide2Key>> restItemClass;

    public Many2ManyIdConverter(Class<? extends IMany2ManyRestItem<TSide1Key, TSide2Key>> restItemClass) {
        this.restItemClass = restItemClass;
    }

    @Override
    public String convertToRest(Many2ManyId<TSide1Key, TSide2Key> item) {
        return convertToRest(item.getId1(), item.getId2());
    }

    public String convertToRest(TSide1Key id1, TSide2Key id2) {
        // Relies on each key's toString: keys 5 and 7 give "5<=>7", and a null key is written as
        // "null".
        return id1 + SEPARATOR + id2;
    }

    @Override
    public Many2ManyId<TSide1Key, TSide2Key> convertFromRest(String id) throws KnownException {
        if (id == null) {
            throw new NullValueKnownException("id");
        }
        String[] ids = id.split(SEPARATOR);
        // Exactly two parts are required: "5<=>7" passes, "5<=>7<=>9" gives three parts, and
        // "5<=>" gives one because split drops trailing empty strings.
        if (ids.length != 2) {
            throw KnownException.createFmt(MSG_INVALID_ID, id);
        }
        // Field names are resolved again on every call, so an @JsonProperty rename on the REST
        // class is honoured when the JSON is built.
        JsonFieldNameProvider jsonFieldNameProvider = new JsonFieldNameProvider(restItemClass);
        String id1FieldName = jsonFieldNameProvider.getJsonFieldName(IMany2ManyRestItem.ID1_FIELD_NAME);
        String id2FieldName = jsonFieldNameProvider.getJsonFieldName(IMany2ManyRestItem.ID2_FIELD_NAME);
        Map<String, String> map = new HashMap<>();
        map.put(id1FieldName, ids[0]);
        map.put(id2FieldName, ids[1]);
        try {
            ObjectMapper mapper = new ObjectMapper();
            String json = mapper.writeValueAsString(map);
            IMany2ManyRestItem<TSide1Key, TSide2Key> result = mapper.readValue(json, restItemClass);
            return new Many2ManyId<>(result.getId1(), result.getId2());
        } catch(UnrecognizedPropertyException e) {
            throw new RuntimeException(e);
        } catch(JsonMappingException e) {
            // Reached when a part cannot be converted to its field's type; for example, "abc<=>7"
            // against a numeric id1 is reported as an invalid id.
            throw KnownException.createFmt(e, MSG_INVALID_ID, id);
        } catch(IOException e) {
            throw new RuntimeException(e);
        }
    }

}
