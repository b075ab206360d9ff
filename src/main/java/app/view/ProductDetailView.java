/*
 * Extends CartView, whose list holds the related products, with the product itself, a flag for
 * whether it sits in any saved list, and the list picker dialog.
 */
package app.view;

import com.melmevik.centralsupercenter.models.pojos.MyList;
import com.melmevik.centralsupercenter.models.pojos.Product;

import java.util.List;

/**
 * The product detail screen: the product itself, its related products (through CartView) and the
 * picker of saved lists the product can be added to.
 */
public interface ProductDetailView extends CartView {

    void showProduct(Product product);

    void setInMyList(boolean isInMyList);

    /**
     * The number of lists shown in the list picker.
     */
    int getSelectionListCount();

    void showMyLists(List<MyList> myLists);

    void showAddToListDialog();

    /**
     * Shows the text in the list picker's empty view; a non-null message overrides messageResId.
     */
    void showMessage(int messageResId, String message);

    void showProgress();

    void hideProgress();
}
