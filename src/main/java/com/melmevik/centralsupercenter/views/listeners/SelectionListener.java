/*
 * fetchLists is told whether this is the first load, and the choice comes back as a list of ids.
 */
package com.melmevik.centralsupercenter.views.listeners;

import java.util.List;

/**
 * The screen behind the saved-lists picker: it loads the lists and takes the chosen ones.
 */
public interface SelectionListener {

    void fetchLists(boolean isFirstLoad);

    void onListsSelected(List<Integer> listIds);
}
