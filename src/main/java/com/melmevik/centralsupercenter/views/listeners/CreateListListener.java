/*
 * The dialog passes the entered title and description along with the list id.
 */
package com.melmevik.centralsupercenter.views.listeners;

/**
 * The screen behind the create-list dialog; a null list id creates a new list.
 */
public interface CreateListListener {

    void createOrUpdateList(Integer listId, String title, String description);
}
