/*
 * Immutable holder for one decoded API reply, filled by ApiClient.toApiResponse.
 */
package app.api;

/**
 * One reply of the REST API: the envelope as sent (status and message), the parsed data of a
 * successful reply, and the error text of a failed one.
 */
public class ApiResponse<T> {

    private final String body;
    /**
     * May be null even on success, when the envelope has no data or its data is JSON null.
     */
    private final T data;
    /**
     * Null on success; otherwise the whole reply text, the same as body.
     */
    private final String error;

    public ApiResponse(String body, T data, String error) {
        this.body = body;
        this.data = data;
        this.error = error;
    }

    public String getBody() {
        return body;
    }

    public T getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
