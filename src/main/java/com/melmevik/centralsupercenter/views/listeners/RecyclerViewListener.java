/*
 * Both methods default to doing nothing, so implementers override only what they need.
 */
package com.melmevik.centralsupercenter.views.listeners;

/**
 * A screen with a paged list: the adapter asks it for the next page when the list's footer shows.
 */
public interface RecyclerViewListener {

    default void loadNextPage() {
    }

    default void onViewReady() {
    }
}
