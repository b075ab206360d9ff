/*
 * Robolectric tests drive the home activity that Screens builds against a stub server, using the
 * navigation drawer, the Explore, On Sale, New Products and Market Place screens and the product
 * lists. Each step clicks a drawer entry or a bound RecyclerView row, then polls with idleUntil
 * until the asynchronous load has reached the views before asserting on what they show. The
 * helpers list and rowText look up the current top fragment's lists and read text from rows that
 * are laid out. viewProduct walks from Explore to a product detail and back, so the user gains
 * viewing history. Tests that point the app at a failing URL or an empty shop restore the default
 * stub server in finally, so later tests see the usual data.
 */
package com.melmevik.centralsupercenter;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.HomePresenter;

import com.melmevik.centralsupercenter.models.pojos.Category;
import com.melmevik.centralsupercenter.models.pojos.SubCategory;
import com.melmevik.centralsupercenter.views.fragments.ExploreFragment;
import com.melmevik.centralsupercenter.views.fragments.MarketPlaceFragment;
import com.melmevik.centralsupercenter.views.fragments.NewProductsFragment;
import com.melmevik.centralsupercenter.views.fragments.OnSaleFragment;
import com.melmevik.centralsupercenter.views.fragments.ProductDetailFragment;
import com.melmevik.centralsupercenter.views.fragments.ProductsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

import static com.melmevik.centralsupercenter.Screens.homeScreen;
import static com.melmevik.centralsupercenter.Screens.pickFromDrawer;
import static com.melmevik.centralsupercenter.Screens.topFragment;
import static com.melmevik.centralsupercenter.Screens.idleUntil;
import static com.melmevik.centralsupercenter.Screens.shows;
import static com.melmevik.centralsupercenter.Screens.showsMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The lookup goes through whatever fragment is on top at call time, so the same id gives a
     * different list after navigation. Callers that must keep watching one list hold on to the
     * returned reference.
     */
    static RecyclerView list(Activity home, int id) {
        return topFragment(home).getView().findViewById(id);
    }

    /** The text of a view in one row of a list. */
    static String rowText(RecyclerView list, int position, int id) {
        // This returns null for a row that is not laid out yet, so rowText yields null instead of
        // throwing. Callers poll until the text is non-null.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerListsQuickNavigationThenTheServersCategoriesAndOpensTheChosenScreen() throws Exception {
        Activity home = homeScreen();
        ExpandableListAdapter drawer = ((ExpandableListView) home.findViewById(R.id.expandableListView)).getExpandableListAdapter();
        // The drawer fills in only after the categories arrive. That makes four groups: quick
        // navigation, the "Browse by Category" header and the two categories the stub serves.
        assertTrue(idleUntil(() -> drawer.getGroupCount() == 4));
        String[] quick = {"My List", "My Account", "Explore", "On Sale", "New Products", "Market Place"};
        // The child order here is the index pickFromDrawer uses below: 0 opens My List, 3 On Sale,
        // 4 New Products and 5 Market Place.
        for (int i = 0; i < quick.length; i++) {
            assertEquals(quick[i], ((SubCategory) drawer.getChild(0, i)).getName());
        }
        assertEquals("Browse by Category", ((Category) drawer.getGroup(1)).getName());
        // The header group has no children. It only labels the category groups that follow it.
        assertEquals(0, drawer.getChildrenCount(1));
        assertEquals("Grocery", ((Category) drawer.getGroup(2)).getName());
        assertEquals("Household", ((Category) drawer.getGroup(3)).getName());
        assertEquals("Dairy", ((SubCategory) drawer.getChild(2, 2)).getName());

        pickFromDrawer(home, 0, 3);
        assertTrue(topFragment(home) instanceof OnSaleFragment);
        // On Sale must list only the stub's sale items, so Bananas stays absent while Red Apples
        // and Croissants appear.
        assertTrue(idleUntil(() -> shows(home, "Red Apples") && shows(home, "Croissants")));
        assertFalse(shows(home, "Bananas"));

        // Group 2, child 1 is a Grocery subcategory. Its products screen shows the subcategory
        // name "Bakery" as well as its items.
        pickFromDrawer(home, 2, 1);
        assertTrue(topFragment(home) instanceof ProductsFragment);
        assertTrue(idleUntil(() -> shows(home, "Croissants") && shows(home, "White Bread")));
        assertTrue(shows(home, "Bakery"));

        // With api.base.url pointing at a port with nothing listening, the next request fails. The
        // screen must then show retrofit_failure and stop its refresh spinner, not leave it
        // spinning.
        System.setProperty("api.base.url", "http://127.0.0.1:1/api/v1/");
        try {
            pickFromDrawer(home, 2, 2);
            assertTrue(showsMessage(home, home.getString(R.string.retrofit_failure)));
            assertFalse(((SwipeRefreshLayout) topFragment(home).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        } finally {
            // Runs even when an assertion fails, so later tests are not left pointing at the dead
            // address.
            Screens.useStubServer();
        }
    }

    /** Opens a featured subcategory from Explore and a product of it, then goes back to Explore and reloads it. */
    static ExploreFragment viewProduct(Activity home, int featured, int product) throws InterruptedException {
        ExploreFragment explore = (ExploreFragment) topFragment(home);
        // The featured list loads asynchronously, so the row must be bound before it can be
        // clicked.
        assertTrue(idleUntil(() -> list(home, R.id.rvFeatured).findViewHolderForAdapterPosition(featured) != null));
        list(home, R.id.rvFeatured).findViewHolderForAdapterPosition(featured).itemView.performClick();
        assertTrue(idleUntil(() -> topFragment(home) instanceof ProductsFragment && list(home, R.id.recyclerView).findViewHolderForAdapterPosition(product) != null));
        list(home, R.id.recyclerView).findViewHolderForAdapterPosition(product).itemView.findViewById(R.id.cardViewParent).performClick();
        // Because && binds tighter than ||, the wait also ends as soon as the no_related_product
        // message shows, whatever fragment is on top.
        assertTrue(idleUntil(() -> topFragment(home) instanceof ProductDetailFragment && shows(home, "Related Products") || shows(home, home.getString(R.string.no_related_product))));
        // Two back presses leave the detail screen and then the products screen. The identity
        // check confirms that the same ExploreFragment instance is back on top.
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(idleUntil(() -> topFragment(home) == explore));
        ((HomePresenter) explore.getPresenter()).loadExplorer(false);
        return explore;
    }

    @Test
    public void exploreShowsFeaturedAndWhatTheUserViewedAndOpensSubcategoriesAndProducts() throws Exception {
        // A new user has no viewing history, so only Featured shows and neither viewed section
        // appears.
        Activity home = Screens.newUserHomeScreen();
        assertTrue(topFragment(home) instanceof ExploreFragment);
        assertTrue(idleUntil(() -> shows(home, "Fruits") && shows(home, "Kitchen")));
        assertFalse(shows(home, "Dairy"));
        assertTrue(shows(home, "Featured"));
        assertFalse(shows(home, "Most viewed"));
        assertFalse(shows(home, "Recently viewed"));

        // Featured row 2 and its first product lead to Frying Pan. After this single visit it
        // heads both Recently viewed and Most viewed.
        viewProduct(home, 2, 0);
        assertTrue(idleUntil(() -> shows(home, "Most viewed") && shows(home, "Recently viewed")));
        assertEquals("Frying Pan", rowText(list(home, R.id.rvRecentlyViewed), 0, R.id.tvProductName));
        assertEquals("Frying Pan", rowText(list(home, R.id.rvMostViewed), 0, R.id.tvProductName));
    }

    @Test
    public void aQuantityChangeReachesEveryListShowingTheProduct() throws Exception {
        Activity home = homeScreen();
        // Featured row 0 and its first product lead to Red Apples, which becomes the first
        // Recently viewed row.
        ExploreFragment explore = viewProduct(home, 0, 0);
        RecyclerView recent = explore.getView().findViewById(R.id.rvRecentlyViewed);
        assertTrue(idleUntil(() -> "Red Apples".equals(rowText(recent, 0, R.id.tvProductName))));
        // Captured before the change, so the last assertion can check that both lists started from
        // the same quantity.
        String before = rowText(recent, 0, R.id.tvQuantity);

        list(home, R.id.rvFeatured).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(idleUntil(() -> topFragment(home) instanceof ProductsFragment && rowText(list(home, R.id.recyclerView), 0, R.id.tvQuantity) != null));
        RecyclerView fruits = list(home, R.id.recyclerView);
        // The "0" prefix turns an empty quantity text into 0 instead of throwing
        // NumberFormatException. For example, "2" becomes "02", which parses to 2.
        int quantity = Integer.parseInt("0" + rowText(fruits, 0, R.id.tvQuantity));
        // A row with nothing in the cart offers Add to Cart. Once it has a quantity, the plus
        // button increments it instead.
        fruits.findViewHolderForAdapterPosition(0).itemView.findViewById(quantity == 0 ? R.id.tvAddToCart : R.id.tvPlus).performClick();
        assertTrue(idleUntil(() -> String.valueOf(quantity + 1).equals(rowText(fruits, 0, R.id.tvQuantity))));
        // The Recently viewed list belongs to the Explore fragment, which is not on top here. It
        // must still show the new quantity, so the change reaches every list showing that product.
        assertTrue(idleUntil(() -> String.valueOf(quantity + 1).equals(rowText(recent, 0, R.id.tvQuantity))));
        // An empty text counts as 0, so Explore's starting quantity must equal the one parsed on
        // the products screen.
        assertEquals(String.valueOf(quantity), "0".equals(before) || before.isEmpty() ? "0" : before);
    }

    @Test
    public void marketPlacesListAndOpenTheirProducts() throws Exception {
        Activity home = homeScreen();
        pickFromDrawer(home, 0, 5);
        assertTrue(topFragment(home) instanceof MarketPlaceFragment);
        assertTrue(idleUntil(() -> shows(home, "Farmers Market") && shows(home, "Seafood")));
        // Clicks the second market place row. Its products screen must then list Fresh Salmon.
        list(home, R.id.recyclerView).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(idleUntil(() -> topFragment(home) instanceof ProductsFragment && shows(home, "Fresh Salmon")));
    }

    @Test
    public void newProductsChangeTheCartQuantityAndTheBadge() throws Exception {
        Activity home = homeScreen();
        pickFromDrawer(home, 0, 4);
        assertTrue(topFragment(home) instanceof NewProductsFragment);
        RecyclerView grid = list(home, R.id.recyclerView);
        assertTrue(idleUntil(() -> "Fresh Salmon".equals(rowText(grid, 0, R.id.tvProductName))));
        View row = grid.findViewHolderForAdapterPosition(0).itemView;
        int before = Integer.parseInt("0" + rowText(grid, 0, R.id.tvQuantity));
        row.findViewById(before == 0 ? R.id.tvAddToCart : R.id.tvPlus).performClick();
        // Starting from zero, the tapped control is Add to Cart; otherwise it is the counter. It
        // must be disabled while the request is out, so repeated taps cannot stack, and enabled
        // again once the new quantity shows.
        View tapped = row.findViewById(before == 0 ? R.id.tvAddToCart : R.id.llCount);
        assertFalse(tapped.isEnabled());
        assertTrue(idleUntil(() -> String.valueOf(before + 1).equals(rowText(grid, 0, R.id.tvQuantity))));
        assertTrue(tapped.isEnabled());
        TextView badge = home.findViewById(R.id.tvMenuCheckOutBadge);
        // The toolbar's checkout badge must be visible once the cart holds an item.
        assertTrue(badge.isShown());

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMinus).performClick();
        // Minus undoes the add. Starting from zero, the row shows Add to Cart again rather than a
        // count of 0; otherwise the old count returns.
        assertTrue(idleUntil(() -> before == 0 ? grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAddToCart).isShown()
                : String.valueOf(before).equals(rowText(grid, 0, R.id.tvQuantity))));
    }

    @Test
    public void anEmptyShopShowsEachScreensEmptyState() throws Exception {
        // Starts a second stub serving an empty data file. The finally block stops it and restores
        // the default stub.
        StubServer empty = Screens.useStubServer("src/test/resources/empty-shop.json");
        try {
            Activity home = homeScreen();
            assertTrue(idleUntil(() -> shows(home, home.getString(R.string.no_data))));
            // With no data, Explore hides its search field and the Featured section.
            assertFalse(home.findViewById(R.id.tvSearch).isShown());
            assertFalse(shows(home, "Featured"));
            // Each screen has its own empty-state message, checked in turn for On Sale, New
            // Products and Market Place.
            pickFromDrawer(home, 0, 3);
            assertTrue(idleUntil(() -> shows(home, home.getString(R.string.no_on_sale_product))));
            pickFromDrawer(home, 0, 4);
            assertTrue(idleUntil(() -> shows(home, home.getString(R.string.no_new_product))));
            pickFromDrawer(home, 0, 5);
            assertTrue(idleUntil(() -> shows(home, home.getString(R.string.no_market_place))));
        } finally {
            empty.stop();
            Screens.useStubServer();
        }
    }
}
