/*
 * Holds the Gson-parsed envelope of every backend reply; BaseHttpClient reads it to choose between
 * onSuccess and onFail.
 */
package unnamed;

import com.google.gson.JsonElement;

/**
 * The server's reply envelope: errno (0 on success), content (a message) and data.
 */
public class ApiResponse {

    public int errno;
    public String content;
    public JsonElement data;

    public boolean isSuccess() {
        return errno == 0;
    }

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    /** The data, or null when the reply has none. */
    public JsonElement getData() {
        // A JSON null data field is reported as null as well, so callers need only one null check.
        return data == null || data.isJsonNull() ? null : data;
    }
}
