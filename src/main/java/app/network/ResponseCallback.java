/*
 * Callback pair that ApiClient.call subscribes; an undecodable reply also lands in onFailure.
 */
package app.network;

import app.api.ApiResponse;

/**
 * Receives the outcome of one API call on the main thread: a reply (successful or not), or a
 * failure to get one.
 */
public interface ResponseCallback {

    void onResponse(ApiResponse<?> response);

    void onFailure(Throwable t);
}
