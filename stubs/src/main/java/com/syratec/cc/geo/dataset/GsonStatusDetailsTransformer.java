// Stand-in for the platform's geo data service: status details to and from their JSON text ({"error": ...}).
package com.syratec.cc.geo.dataset;

import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public final class GsonStatusDetailsTransformer<A, B> {

    private final Function<A, B> transformation;

    private GsonStatusDetailsTransformer(Function<A, B> transformation) {
        this.transformation = transformation;
    }

    public static GsonStatusDetailsTransformer<GsonStatusDetails, String> toJson() {
        return new GsonStatusDetailsTransformer<>(details -> details == null ? null
                : new JSONObject().put("error", details.getError() == null ? JSONObject.NULL : details.getError())
                        .toString());
    }

    /** Null for a text that is not the JSON of status details. */
    public static GsonStatusDetailsTransformer<String, GsonStatusDetails> fromJson() {
        return new GsonStatusDetailsTransformer<>(json -> {
            try {
                JSONObject object = new JSONObject(json);
                return new GsonStatusDetails().withError(object.optString("error", null));
            } catch (JSONException e) {
                return null;
            }
        });
    }

    public B transform(A value) {
        return transformation.apply(value);
    }
}
