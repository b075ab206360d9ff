/*
 * Holds the ids of saved lists in a list_ids field. The setter returns the same object so a
 * request can be built in one expression.
 */
package requests;

import java.util.List;

/**
 * The ids of the saved lists that should hold a product.
 */
public class ListIdRequest {

    private List<Integer> list_ids;

    public List<Integer> getListIds() {
        return list_ids;
    }

    public ListIdRequest setListIds(List<Integer> listIds) {
        this.list_ids = listIds;
        return this;
    }
}
