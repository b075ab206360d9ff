/*
 * Robolectric tests of saved shopping lists. They create, edit and delete lists through the dialog
 * and a row's popup menu, open a list's products, and tick lists on a product's detail screen.
 * myList opens the screen from the drawer and waits until it stops refreshing, so rows reflect the
 * server. save fills the create or edit dialog. row finds a laid-out row by its text, menu picks a
 * popup action on that row, and noData checks the empty-state text. Each step polls with idleUntil
 * because loads and saves finish asynchronously.
 */
package com.melmevik.centralsupercenter;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melmevik.centralsupercenter.views.fragments.ExploreFragment;
import com.melmevik.centralsupercenter.views.fragments.ListProductsFragment;
import com.melmevik.centralsupercenter.views.fragments.OnSaleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import session.SessionHelper;

import static com.melmevik.centralsupercenter.Screens.dialog;
import static com.melmevik.centralsupercenter.Screens.homeScreen;
import static com.melmevik.centralsupercenter.Screens.idleUntil;
import static com.melmevik.centralsupercenter.Screens.newUserHomeScreen;
import static com.melmevik.centralsupercenter.Screens.pickFromDrawer;
import static com.melmevik.centralsupercenter.Screens.shows;
import static com.melmevik.centralsupercenter.Screens.tickLists;
import static com.melmevik.centralsupercenter.Screens.topScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyListTest {

    /** Opens My List from the drawer. */
    private static View myList(Activity home) throws InterruptedException {
        pickFromDrawer(home, 0, 0);
        // The add-list button shows that My List is now the top screen.
        idleUntil(() -> topScreen(home).findViewById(R.id.fabAddList) != null);
        View screen = topScreen(home);
        // Waits for the refresh to finish so the rows come from the latest load.
        idleUntil(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return screen;
    }

    /** Fills in the create or edit dialog and taps its button; true when the dialog closed. */
    private static boolean save(Activity home, String name, String description) throws InterruptedException {
        DialogFragment dialog = dialog(home);
        ((EditText) dialog.getDialog().findViewById(R.id.etTitle)).setText(name);
        ((EditText) dialog.getDialog().findViewById(R.id.etDescription)).setText(description);
        dialog.getDialog().findViewById(R.id.btCreateList).performClick();
        // Polls the same DialogFragment captured before the click. It stays added when input is
        // rejected, so the result is false then.
        return idleUntil(() -> !dialog.isAdded());
    }

    /**
     * Scans only attached children, so a row scrolled off screen is not found and null is
     * returned. The first matching child wins.
     */
    private static View row(View screen, String name) {
        RecyclerView lists = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < lists.getChildCount(); i++) {
            if (shows(lists.getChildAt(i), name)) {
                return lists.getChildAt(i);
            }
        }
        return null;
    }

    /** Picks the edit or remove action from the list's menu. */
    private static void menu(View screen, String name, int action) {
        // The row must be on screen, since row returns null otherwise.
        View more = row(screen, name).findViewById(R.id.ivListMenu);
        assertTrue(more.isShown());
        more.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the chosen item, as a tap on that item
        // would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(action));
    }

    private static boolean noData(View screen, String text) {
        TextView noData = screen.findViewById(R.id.tvNoData);
        // The empty state counts only when it is visible and its text matches exactly.
        return noData.isShown() && text.equals(noData.getText().toString());
    }

    @Test
    public void savedListsAreCreatedEditedOpenedAndDeleted() throws Exception {
        Activity home = homeScreen();
        View screen = myList(home);
        assertTrue(shows(screen, "Weekly shop") && shows(screen, "Party"));
        // The lists are also kept in the session, not only shown on screen.
        assertTrue(new SessionHelper(RuntimeEnvironment.getApplication()).getMyLists().stream().anyMatch(list -> "Party".equals(list.getName())));

        screen.findViewById(R.id.fabAddList).performClick();
        // A blank name is rejected before any request: the dialog stays open, a toast explains why
        // and no progress shows.
        assertFalse(save(home, " ", ""));
        assertEquals(home.getString(R.string.empty_list_name), ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.progressShows());
        assertTrue(save(home, "Picnic", "In the park"));
        assertTrue(idleUntil(() -> row(screen, "Picnic") != null) && shows(row(screen, "Picnic"), "In the park"));

        menu(screen, "Picnic", R.id.menu_edit);
        // The edit dialog opens prefilled with the list's current name.
        assertEquals("Picnic", ((EditText) dialog(home).getDialog().findViewById(R.id.etTitle)).getText().toString());
        assertTrue(save(home, "Picnic day", "By the lake"));
        assertTrue(idleUntil(() -> row(screen, "Picnic day") != null) && shows(row(screen, "Picnic day"), "By the lake"));

        menu(screen, "Picnic day", R.id.menu_remove);
        assertTrue(idleUntil(() -> row(screen, "Picnic day") == null));
        // Reopening My List loads the lists again, so the deleted list must stay gone and not only
        // be removed from the adapter.
        assertFalse(shows(myList(home), "Picnic day"));

        row(screen, "Weekly shop").performClick();
        assertTrue(idleUntil(() -> topScreen(home).findViewById(R.id.cardViewParent) != null));
        View products = topScreen(home);
        assertTrue(shows(products, "Weekly shop") && shows(products, "Bananas"));
        // Adding puts a quantity of 1 and a plus button on the row. Minus from 1 brings Add to
        // Cart back.
        products.findViewById(R.id.tvAddToCart).performClick();
        assertTrue(idleUntil(() -> shows(products, "1") && shows(products, "+")));
        products.findViewById(R.id.tvMinus).performClick();
        assertTrue(idleUntil(() -> shows(products, "Add to Cart")));

        // The see-sale button opens On Sale, and the add-products button on a list opens Explore.
        products.findViewById(R.id.btSeeSaleProducts).performClick();
        assertTrue(idleUntil(() -> home.getFragmentManager().findFragmentById(R.id.flFragmentContainer) instanceof OnSaleFragment));
        row(myList(home), "Weekly shop").performClick();
        idleUntil(() -> home.getFragmentManager().findFragmentById(R.id.flFragmentContainer) instanceof ListProductsFragment);
        topScreen(home).findViewById(R.id.fabAddProducts).performClick();
        assertTrue(idleUntil(() -> home.getFragmentManager().findFragmentById(R.id.flFragmentContainer) instanceof ExploreFragment));
    }

    @Test
    public void creatingAListHidesTheEmptyStateAndRemovingOneKeepsTheFirst() throws Exception {
        Activity home = newUserHomeScreen();
        View screen = myList(home);
        String empty = home.getString(R.string.no_my_list);
        // A new user has no lists, so the empty state shows with the no_my_list text.
        assertTrue(noData(screen, empty));

        for (String name : new String[]{"Breakfast", "Lunch"}) {
            screen.findViewById(R.id.fabAddList).performClick();
            assertTrue(save(home, name, ""));
            assertTrue(idleUntil(() -> row(screen, name) != null));
        }
        assertFalse(noData(screen, empty));
        // The first list's menu button is hidden, so that list can be neither edited nor removed.
        assertFalse(row(screen, "Breakfast").findViewById(R.id.ivListMenu).isShown());

        menu(screen, "Lunch", R.id.menu_edit);
        assertTrue(save(home, "Brunch", ""));
        assertTrue(idleUntil(() -> row(screen, "Brunch") != null));
        assertTrue(shows(row(screen, "Brunch"), "0 Products"));
        // Renaming edits the list in place, so the count stays at 2 and the renamed list shows 0
        // Products.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        menu(screen, "Brunch", R.id.menu_remove);
        assertTrue(idleUntil(() -> row(screen, "Brunch") == null));
        // After the removal one list remains, so the empty state stays hidden.
        assertFalse(noData(screen, empty));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    private static void openProduct(Activity home, View list) throws InterruptedException {
        list.findViewById(R.id.cardViewParent).performClick();
        idleUntil(() -> topScreen(home).findViewById(R.id.ivAddProductToList) != null);
        // After the detail screen appears, the main looper runs for another second so its pending
        // loads finish before ticks are set.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void aListsProductsFollowTheTicksSavedOnAProductsDetailAndReloadOnTheirBroadcast() throws Exception {
        Activity home = newUserHomeScreen();
        View screen = myList(home);
        for (String name : new String[]{"Bakes", "Treats"}) {
            screen.findViewById(R.id.fabAddList).performClick();
            assertTrue(save(home, name, ""));
        }
        row(screen, "Bakes").performClick();
        idleUntil(() -> topScreen(home).findViewById(R.id.fabAddProducts) != null);
        topScreen(home).findViewById(R.id.fabAddProducts).performClick();
        idleUntil(() -> home.findViewById(R.id.tvSearch) != null);
        home.findViewById(R.id.tvSearch).performClick();
        idleUntil(() -> home.findViewById(R.id.searchView) != null);
        ((SearchView) home.findViewById(R.id.searchView)).setQuery("croissants", true);
        idleUntil(() -> topScreen(home).findViewById(R.id.cardViewParent) != null);
        openProduct(home, topScreen(home));
        // The two flags set each list's tick in order. Here Bakes is ticked and Treats is not, as
        // the counts below confirm.
        tickLists(home, true, false);
        // These two pops leave the product detail and the screen the search opened.
        home.getFragmentManager().popBackStackImmediate();
        home.getFragmentManager().popBackStackImmediate();

        View lists = myList(home);
        assertTrue(shows(row(lists, "Bakes"), "1 Products") && shows(row(lists, "Treats"), "0 Products"));
        row(lists, "Bakes").performClick();
        assertTrue(idleUntil(() -> topScreen(home).findViewById(R.id.cardViewParent) != null));
        View products = topScreen(home);
        assertTrue(shows(products, "Croissants"));
        openProduct(home, products);
        // Reverses the ticks: Bakes is cleared and Treats is ticked.
        tickLists(home, false, true);
        home.getFragmentManager().popBackStackImmediate();
        // The Bakes product list empties without a manual refresh, because it reloads on the
        // broadcast the saved ticks send.
        assertTrue(idleUntil(() -> ((RecyclerView) products.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 0));
        home.getFragmentManager().popBackStackImmediate();
        // The My List counts swap as well: Treats now has the product and Bakes none.
        assertTrue(idleUntil(() -> shows(row(lists, "Treats"), "1 Products") && shows(row(lists, "Bakes"), "0 Products")));
    }
}
