/*
 * Everything except clearing the list comes from CartView.
 */
package app.view;

/**
 * The product search screen. Results are shown through showItems; clearResults empties the list
 * before a new query.
 */
public interface SearchView extends CartView {

    void clearResults();
}
