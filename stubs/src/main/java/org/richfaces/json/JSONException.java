// Stand-in for RichFaces 3 (org.richfaces.json): a JSON syntax or access error (org.json's, handed on).
package org.richfaces.json;

public class JSONException extends RuntimeException {
    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
