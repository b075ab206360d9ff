/*
 * Covers the search screen opened from Explore and the product detail screen reached from a
 * result. The search tests cover matches and empty states, the query cache and cancellation, and
 * failure messages signed in and out. The detail tests cover images and their preview, the cart
 * buttons and the stock limit, and the heart's picker of saved lists. The private helpers chain:
 * search opens the screen, productDetail searches a name and taps the first card, and tap, heart
 * and ticked read the detail screen back. Most tests log in through homeScreen on the shared
 * server and expect its products and two saved lists; those needing an empty cart or no lists use
 * newUserHomeScreen.
 */
package com.melmevik.centralsupercenter;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.dialogfragments.ImagePreviewDialogFragment;
import com.melmevik.centralsupercenter.views.utils.frescozoomabledraweeview.zoomable.ZoomableDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import session.SessionHelper;

import static com.melmevik.centralsupercenter.Screens.dialog;
import static com.melmevik.centralsupercenter.Screens.homeScreen;
import static com.melmevik.centralsupercenter.Screens.idleUntil;
import static com.melmevik.centralsupercenter.Screens.newUserHomeScreen;
import static com.melmevik.centralsupercenter.Screens.shows;
import static com.melmevik.centralsupercenter.Screens.showsMessage;
import static com.melmevik.centralsupercenter.Screens.tickLists;
import static com.melmevik.centralsupercenter.Screens.topScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchAndProductDetailTest {

    /** Opens Search from Explore's search field. */
    private static SearchView search(Activity home) throws InterruptedException {
        home.findViewById(R.id.tvSearch).performClick();
        // Returns null if the view never appeared within the wait.
        idleUntil(() -> home.findViewById(R.id.searchView) != null);
        return home.findViewById(R.id.searchView);
    }

    private static int results(Activity home) {
        // Counts the adapter's items, not laid-out rows, so results scrolled off screen count too.
        return ((RecyclerView) topScreen(home).findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static String noData(Activity home) {
        TextView text = topScreen(home).findViewById(R.id.tvNoData);
        // Hidden text reads as empty, so tests can compare against the message strings directly.
        return text.isShown() ? text.getText().toString() : "";
    }

    /** Searches for the product by name and opens its detail screen by tapping it. */
    private static View productDetail(Activity home, String name) throws InterruptedException {
        search(home).setQuery(name, true);
        // Taps the first result card; a search matching several products opens whichever comes
        // first.
        idleUntil(() -> topScreen(home).findViewById(R.id.cardViewParent) != null);
        topScreen(home).findViewById(R.id.cardViewParent).performClick();
        // Waits for the image pager and for the related section to settle on either its heading or
        // its empty text, so the screen is fully loaded.
        idleUntil(() -> topScreen(home).findViewById(R.id.viewPager) != null && (shows(topScreen(home), "Related Products")
                || shows(topScreen(home), home.getString(R.string.no_related_product))));
        return topScreen(home);
    }

    private static void tap(View screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        // Waits until the cart progress bar hides, so each cart change finishes before the next
        // tap.
        idleUntil(() -> !screen.findViewById(R.id.pbAddToCart).isShown());
    }

    private static int heart(View screen) {
        // The shadow records which drawable resource the heart was set from, telling a filled
        // heart from an empty one.
        return shadowOf(((ImageView) screen.findViewById(R.id.ivAddProductToList)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchShowsMatchesOrTheNoProductTextAndChangesTheCart() throws Exception {
        Activity home = homeScreen();
        SearchView searchView = search(home);
        searchView.setQuery("honey", true);
        // Read right after submitting, before the looper runs, so it sees the loading text rather
        // than the result.
        assertEquals(home.getString(R.string.searching_for_products), noData(home));
        assertTrue(idleUntil(() -> shows(topScreen(home), "Honey")));
        assertEquals(1, results(home));

        topScreen(home).findViewById(R.id.tvAddToCart).performClick();
        // Adding swaps the button for quantity controls showing 1; one minus takes the row back to
        // Add to Cart.
        assertTrue(idleUntil(() -> shows(topScreen(home), "1") && shows(topScreen(home), "+")));
        topScreen(home).findViewById(R.id.tvMinus).performClick();
        assertTrue(idleUntil(() -> shows(topScreen(home), "Add to Cart")));

        searchView.setQuery("caviar", true);
        assertTrue(idleUntil(() -> home.getString(R.string.no_product_found).equals(noData(home))));
        assertEquals(0, results(home));

        // The user has closed the keyboard; going back leaves it closed.
        InputMethodManager keyboard = (InputMethodManager) home.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first, so the check below shows that going back does not reopen
        // it.
        keyboard.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        Toolbar bar = topScreen(home).findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child; clicking every such child
        // presses it.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(idleUntil(() -> home.findViewById(R.id.searchView) == null));
    }

    @Test
    public void aRepeatedQueryIsAnsweredFromTheCacheAndClearingCancelsTheCall() throws Exception {
        Activity home = homeScreen();
        SearchView searchView = search(home);
        searchView.setQuery("milk", true);
        assertTrue(idleUntil(() -> results(home) == 1));
        searchView.setQuery("bread", true);
        assertTrue(idleUntil(() -> shows(topScreen(home), "White Bread")));
        // Milk again after bread shows its one result at once, with no loading text, so it came
        // from the cache without a new call.
        searchView.setQuery("milk", true);
        assertEquals(1, results(home));
        assertEquals("", noData(home));
        // Cheese followed at once by milk: after half a second of running, only milk's results
        // show, so the cheese reply never replaced them.
        searchView.setQuery("cheese", true);
        searchView.setQuery("milk", true);
        // A real-time deadline turns idleUntil into a fixed wait of about 500 ms.
        long settled = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > settled);
        assertTrue(shows(topScreen(home), "Whole Milk") && !shows(topScreen(home), "Cheddar Cheese"));

        searchView.setQuery("cheese", true);
        // Clearing without submitting restores the prompt text at once.
        searchView.setQuery("", false);
        assertEquals(home.getString(R.string.type_to_find), noData(home));
        // Gives any cheese reply up to idleUntil's limit to arrive; the wait is expected to run
        // out, and the list must still be empty with the prompt showing.
        idleUntil(() -> results(home) > 0);
        assertEquals(0, results(home));
        assertEquals(home.getString(R.string.type_to_find), noData(home));
    }

    @Test
    public void aFailedSearchShowsAnAlertWhenSignedInAndAnInlineMessageOtherwise() throws Exception {
        Activity home = homeScreen();
        SearchView searchView = search(home);
        // Points later calls at an address where no server answers, so the next search fails;
        // loginScreen resets the property for later tests.
        System.setProperty("api.base.url", "http://127.0.0.1:1/api/v1/");
        String failure = home.getString(R.string.retrofit_failure);
        searchView.setQuery("eggs", true);
        // Signed in, the failure shows as a passing message and the list keeps its loading text.
        assertTrue(showsMessage(home, failure));
        assertEquals(home.getString(R.string.searching_for_products), noData(home));

        // With the session cleared, the same failure shows in the list's empty-state text instead.
        new SessionHelper(RuntimeEnvironment.getApplication()).clearSession();
        searchView.setQuery("salmon", true);
        assertTrue(idleUntil(() -> failure.equals(noData(home))));
    }

    @Test
    public void productDetailShowsTheProductItsImagesRelatedProductsAndCart() throws Exception {
        Activity home = homeScreen();
        View detail = productDetail(home, "Croissants");
        assertTrue(shows(detail, "$4.25") && shows(detail, "$5.00") && shows(detail, "Butter croissants, 6 pieces."));
        assertTrue(shows(detail, "White Bread"));
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // This product has two images, so the pager holds two pages.
        assertEquals(2, pager.getAdapter().getCount());
        // The detail screen is clickable with an opaque background, so it takes taps itself and
        // covers the screen beneath it in the same container.
        assertTrue(detail.isClickable() && detail.getBackground().getOpacity() == PixelFormat.OPAQUE);

        pager.getChildAt(0).performClick();
        DialogFragment preview = dialog(home);
        assertTrue(preview instanceof ImagePreviewDialogFragment);
        ViewPager pages = preview.getDialog().findViewById(R.id.viewPager);
        assertTrue(idleUntil(() -> pages.getChildCount() == 2));
        assertTrue(pages.getChildAt(0) instanceof ZoomableDraweeView);
        preview.dismiss();

        TextView badge = detail.findViewById(R.id.tvMenuCheckOutBadge);
        // The badge hides when the cart is empty, so a hidden badge reads as 0; two of one product
        // raise it by one, so it counts products, not pieces.
        int before = badge.isShown() ? Integer.parseInt(badge.getText().toString()) : 0;
        tap(detail, R.id.tvAddToCart);
        tap(detail, R.id.tvPlus);
        assertEquals("2", ((TextView) detail.findViewById(R.id.tvQuantity)).getText().toString());
        assertEquals(String.valueOf(before + 1), badge.getText().toString());
        // Two minuses from 2 remove the product, bringing back Add to Cart and the badge's earlier
        // count.
        tap(detail, R.id.tvMinus);
        tap(detail, R.id.tvMinus);
        assertTrue(detail.findViewById(R.id.tvAddToCart).isShown());
        assertEquals(before, badge.isShown() ? Integer.parseInt(badge.getText().toString()) : 0);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void plusAtTheStockLimitSendsNothingAndLaterCartChangesKeepTheShownProduct() throws Exception {
        Activity home = newUserHomeScreen();
        // Fills the new user's cart on the server: 12 of product 112, which the Croissants screen
        // then shows as its quantity, and 1 of product 111.
        CheckoutTest.addToCart(112, 12);
        CheckoutTest.addToCart(111, 1);
        View detail = productDetail(home, "Croissants");
        TextView quantity = detail.findViewById(R.id.tvQuantity);
        assertTrue(idleUntil(() -> "12".equals(quantity.getText().toString())));
        // At the limit, plus only shows the out-of-stock toast, and the quantity later still reads
        // 12.
        detail.findViewById(R.id.tvPlus).performClick();
        assertEquals(home.getString(R.string.no_more_item_in_stock), ShadowToast.getTextOfLatestToast());

        // White Bread's quantity changes in the cart opened over the product.
        CheckoutTest.tap(detail.findViewById(R.id.ivMenuCheckOut));
        assertTrue(idleUntil(() -> topScreen(home) != detail && shows(topScreen(home), "White Bread")));
        RecyclerView rows = ((ViewPager) topScreen(home).findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.recyclerView);
        // The order of the cart rows is not fixed, so the bread row is found by its text.
        View bread = shows(rows.getChildAt(0), "White Bread") ? rows.getChildAt(0) : rows.getChildAt(1);
        CheckoutTest.tap(bread.findViewById(R.id.tvUpdateCart));
        // Picks index 2 from the quantity list, which the row then shows as 3.
        CheckoutTest.pickFromList(2);
        assertTrue(idleUntil(() -> shows(bread, "3")));
        home.onBackPressed();
        assertTrue(idleUntil(() -> topScreen(home) == detail));
        // Back on the detail screen, the quantity is still the croissants' 12, not the bread's new
        // one.
        assertEquals("12", quantity.getText().toString());
    }

    @Test
    public void aListPickerRecreatedWithItsScreenClosesItself() throws Exception {
        homeScreen();
        // A second Home is built without an intent, after the login has stored the session.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        productDetail(controller.get(), "Croissants").findViewById(R.id.ivAddProductToList).performClick();
        dialog(controller.get());
        // Recreating destroys and rebuilds the activity; a restored picker must remove itself
        // rather than reappear.
        controller.recreate();
        Activity home = controller.get();
        assertTrue(idleUntil(() -> home.getFragmentManager().findFragmentByTag(home.getString(R.string.dialog)) == null));
    }

    /**
     * Opens the picker afresh, reads one row's box and closes it again, so each call reflects what
     * the server now holds; it expects exactly two lists.
     */
    private static boolean ticked(Activity home, View detail, int row) throws InterruptedException {
        detail.findViewById(R.id.ivAddProductToList).performClick();
        DialogFragment picker = dialog(home);
        RecyclerView lists = picker.getDialog().findViewById(R.id.recyclerView);
        idleUntil(() -> lists.getChildCount() == 2);
        boolean checked = ((CheckBox) lists.getChildAt(row).findViewById(R.id.cbSelectList)).isChecked();
        picker.dismiss();
        idleUntil(() -> !picker.isAdded());
        return checked;
    }

    @Test
    public void savingTheTicksReplacesTheProductsListsAndTellsTheListScreens() throws Exception {
        Activity home = homeScreen();
        AtomicInteger updates = new AtomicInteger();
        // Counts updateMyList broadcasts; each save must send exactly one.
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.incrementAndGet();
            }
        }, new IntentFilter("updateMyList"));
        View detail = productDetail(home, "Frying Pan");
        assertTrue(shows(detail, home.getString(R.string.no_related_product)));

        // Ticking only the second list fills the heart, and reopening the picker shows exactly
        // that tick.
        tickLists(home, false, true);
        assertTrue(idleUntil(() -> updates.get() == 1));
        assertEquals(R.drawable.ic_favorited, heart(detail));
        assertTrue(ticked(home, detail, 1) && !ticked(home, detail, 0));

        // Swapping the ticks replaces the product's lists rather than adding to them: the second
        // list is unticked afterwards.
        tickLists(home, true, false);
        assertTrue(idleUntil(() -> updates.get() == 2));
        assertTrue(ticked(home, detail, 0) && !ticked(home, detail, 1));

        // With no list ticked, the heart empties again.
        tickLists(home, false, false);
        assertTrue(idleUntil(() -> updates.get() == 3));
        assertEquals(R.drawable.ic_favorite, heart(detail));
        assertTrue(!ticked(home, detail, 0) && !ticked(home, detail, 1));
    }

    @Test
    public void withNoSavedListsThePickerShowsTheNoListText() throws Exception {
        Activity home = newUserHomeScreen();
        View detail = productDetail(home, "Bananas");
        // A new user has no saved lists, so the picker shows its no-list text instead of rows.
        detail.findViewById(R.id.ivAddProductToList).performClick();
        DialogFragment picker = dialog(home);
        assertTrue(idleUntil(() -> shows(picker.getDialog().getWindow().getDecorView(), home.getString(R.string.no_my_list))));
    }
}
