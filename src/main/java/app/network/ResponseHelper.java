/*
 * Helpers presenters use to read an ApiResponse's text: the envelope, the server's message, and a
 * fixed string resource for failures.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;

/**
 * Reads the parts of a reply that every presenter checks.
 */
public class ResponseHelper {

    private static final Gson gson = new Gson();

    /**
     * The envelope of a reply: its status says success, error or an expired session.
     */
    public static PojoNetworkResponse parseResponse(String body) {
        return gson.fromJson(body, PojoNetworkResponse.class);
    }

    /**
     * The server's error text, taken from the "message" of an error reply.
     */
    public static String getErrorMessage(String error) {
        JsonObject object = gson.fromJson(error, JsonObject.class);
        // Falls back to the input unchanged when it has no "message"; a null input returns null
        // because Gson returns null for it.
        return object != null && object.has("message") ? object.get("message").getAsString() : error;
    }

    /**
     * The text shown when no reply arrived or it could not be read.
     */
    public static int getErrorResourceId(Throwable t) {
        // t is not examined, so every failure shows the same text.
        return R.string.retrofit_failure;
    }
}
