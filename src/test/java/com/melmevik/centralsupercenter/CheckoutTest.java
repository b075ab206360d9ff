/*
 * Robolectric tests for the checkout pager, with its cart, address and payment steps, and for the
 * address form reached from account details. Carts are filled directly through CartRepository
 * before the screen opens. The test then taps through the UI with tap, which idles the main looper
 * after each click. Helpers find the pager's page views by child index, pick rows from the latest
 * popup list and fill the address form. Results are checked on screen, in toasts and by reading
 * the server's order history.
 */
package com.melmevik.centralsupercenter;

import android.app.*;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melmevik.centralsupercenter.views.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.net.*;
import java.util.concurrent.TimeUnit;
import java.util.regex.*;

import app.network.*;
import app.repository.CartRepository;

import static com.melmevik.centralsupercenter.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CheckoutTest {

    static void addToCart(int productId, int quantity) throws Exception {
        call(callback -> new CartRepository().updateQuantity(productId, quantity, callback));
    }

    /** A tap, after which the main looper runs on, as between a user's taps. */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void pickFromList(int position) {
        // The popup's content is either the ListView itself or a group whose first child is the
        // ListView.
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) (list instanceof ListView ? list : ((ViewGroup) list).getChildAt(0))).performItemClick(null, position, position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void set(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Returns the pager's child view at the index, used as that step's page.
     */
    static View step(Activity home, int index) {
        return ((ViewPager) home.findViewById(R.id.viewPager)).getChildAt(index);
    }

    /**
     * The index of the step now shown, where 0 is the cart, 1 the address and 2 the payment.
     */
    static int step(Activity home) {
        return ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem();
    }

    static View cart(Activity home, String shown) throws Exception {
        tap(home.findViewById(R.id.ivMenuCheckOut));
        // Waits until the pager exists and its first page shows the expected text, so the cart
        // contents have loaded.
        idleUntil(() -> home.findViewById(R.id.viewPager) != null && shows(step(home, 0), shown));
        return step(home, 0);
    }

    static void saveAddress(Activity home, String street, int island) throws Exception {
        idleUntil(() -> topScreen(home).findViewById(R.id.btnSave) != null);
        View form = topScreen(home);
        set(form, R.id.etFirstName, "Ann");
        set(form, R.id.etLastName, "Lee");
        tap(form.findViewById(R.id.tvCountryCode));
        // The country picker is found by tag on the activity's fragment manager.
        DialogFragment picker = (DialogFragment) home.getFragmentManager().findFragmentByTag(home.getString(R.string.dialog));
        ((SearchView) picker.getDialog().findViewById(R.id.searchView)).setQuery("Canad", false);
        RecyclerView countries = picker.getDialog().findViewById(R.id.recyclerView);
        idleUntil(() -> countries.getChildCount() == 1);
        tap(countries.getChildAt(0));
        set(form, R.id.etPhoneNo, "5550123");
        set(form, R.id.etStreetAddress, street);
        set(form, R.id.etCity, "Nassau");
        tap(form.findViewById(R.id.tvStateIsland));
        // The island's position in the popup list, for example 2 shows as Oahu and 3 as Kauai in
        // these tests.
        pickFromList(island);
        set(form, R.id.etCountry, "Bahamas");
        tap(form.findViewById(R.id.btnSave));
    }

    /** A cart of bananas, through step 1 to step 2, with an address added there and chosen. */
    static View addressStep(Activity home) throws Exception {
        // Product 102 is the one shown as Bananas.
        addToCart(102, 2);
        tap(cart(home, "Bananas").findViewById(R.id.btnConfirmOrder));
        View address = step(home, 1);
        tap(address.findViewById(R.id.tvAddAddress));
        saveAddress(home, "1 Bay Street", 2);
        // The new address appears in the step's list before it can be chosen.
        assertTrue(idleUntil(() -> shows(address, "1 Bay Street, Nassau, Oahu, Bahamas")));
        // Tapping the only row selects it as the delivery address.
        tap(((RecyclerView) address.findViewById(R.id.recyclerView)).getChildAt(0));
        return address;
    }

    static void placeOrder(Activity home, View address, FragmentManager dialogs, String instructions) {
        tap(address.findViewById(R.id.tvDeliveryDate));
        DialogFragment date = (DialogFragment) dialogs.findFragmentByTag(home.getString(R.string.dialog));
        // Accepts the date picker's preselected date.
        tap(((DatePickerDialog) date.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        tap(address.findViewById(R.id.tvDeliveryTime));
        // The second time slot, which reads 12:00 - 15:00.
        pickFromList(1);
        set(address, R.id.etInstruction, instructions);
        tap(address.findViewById(R.id.btNext));
    }

    @Test
    public void cartStepChangesQuantitiesAndSumsAndMovesOn() throws Exception {
        Activity home = newUserHomeScreen();
        addToCart(101, 2);
        addToCart(102, 1);
        View cart = cart(home, "Bananas");
        // The checkout screen must be opaque so the screen under it does not show through.
        assertEquals(PixelFormat.OPAQUE, topScreen(home).getBackground().getOpacity());
        assertEquals("$9.70 $0.49 $15.19", text(cart, R.id.tvSubTotalAmount) + " " + text(cart, R.id.tvVatAmount) + " " + text(cart, R.id.tvTotalAmount));

        RecyclerView items = cart.findViewById(R.id.recyclerView);
        tap(items.getChildAt(1).findViewById(R.id.tvUpdateCart));
        // Picks the third quantity for the second row, which raises the total to $20.44.
        pickFromList(2);
        assertTrue(idleUntil(() -> text(cart, R.id.tvTotalAmount).equals("$20.44")));
        // The same remove view is tapped twice. The checks after the second tap show one product
        // left with quantity 3 and no Red Apples.
        View remove = items.getChildAt(0).findViewById(R.id.ivRemoveProduct);
        tap(remove);
        assertTrue(idleUntil(() -> text(cart, R.id.tvTotalAmount).equals("$12.88")));
        tap(remove);
        assertEquals("$7.50 $0.38", text(cart, R.id.tvSubTotalAmount) + " " + text(cart, R.id.tvVatAmount));
        assertTrue(shows(cart, "3") && !shows(cart, "Red Apples"));
        // The last choice opens a field; an empty one sends nothing.
        tap(items.getChildAt(0).findViewById(R.id.tvUpdateCart));
        pickFromList(9);
        tap(items.getChildAt(0).findViewById(R.id.tvUpdate));
        assertTrue(items.getChildAt(0).findViewById(R.id.etUpdateCart).isShown());

        tap(cart.findViewById(R.id.btnConfirmOrder));
        // Confirming moves the pager to the address step.
        assertEquals(1, step(home));
    }

    @Test
    public void addressStepPlacesTheOrderWithTheChosenAddressDateTimeAndInstructions() throws Exception {
        Activity home = newUserHomeScreen();
        View address = addressStep(home);
        // The toast count is taken now to prove later that placing the order shows no toast.
        int toasts = ShadowToast.shownToastCount();
        // The date dialog lives in the child fragment manager of the fragment in the container,
        // unlike the country picker.
        placeOrder(home, address, home.getFragmentManager().findFragmentById(R.id.flFragmentContainer).getChildFragmentManager(), "Ring twice");
        assertEquals("12:00 - 15:00", text(address, R.id.tvDeliveryTime));

        // The reply has no message: the payment step opens at once.
        assertTrue(idleUntil(() -> step(home) == 2));
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The newest order is read from the server to confirm the instructions, the address and
        // the date with its slot were all stored.
        String order = api("order-history?page=1&limit=1");
        assertTrue(order, order.contains("\"instructions\":\"Ring twice\"") && order.contains("1 Bay Street")
                && order.contains(text(address, R.id.tvDeliveryDate) + " 12:00 - 15:00"));
        String url = shadowOf((WebView) step(home, 2).findViewById(R.id.webView)).getLastLoadedUrl();
        // The payment step loads the server's payment page for the new order.
        assertTrue(url, url.startsWith(ApiClient.getBaseUrl() + "payment?order_id="));
    }

    @Test
    public void paymentStepBacksOutBlankAndItsSuccessPageReturnsHome() throws Exception {
        Activity home = newUserHomeScreen();
        placeOrder(home, addressStep(home), home.getFragmentManager().findFragmentById(R.id.flFragmentContainer).getChildFragmentManager(), "");
        idleUntil(() -> step(home) == 2);
        WebView web = step(home, 2).findViewById(R.id.webView);
        String payment = shadowOf(web).getLastLoadedUrl();
        // Loads the payment page through the API, using its path relative to the base URL, and
        // takes the first link in it.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(api(payment.substring(ApiClient.getBaseUrl().length())));
        assertTrue(link.find());

        // Taps every touchable view in the toolbar, which includes its back control.
        for (View back : topScreen(home).findViewById(R.id.toolbar).getTouchables()) {
            tap(back);
        }
        // Backing out blanks the web view and returns to the address step.
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, step(home));

        // Resolves the link against the payment URL and reports that page as finished loading, as
        // the web view would.
        shadowOf(web).getWebViewClient().onPageFinished(web, new URL(new URL(payment), link.group(1)).toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Nothing is started within the first 5 s.
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Within one more second the home activity is started again and this one finishes, so the
        // return happens between 5 s and 6 s.
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void anEmptyCartShowsNoProductAddedWithoutTheSummary() throws Exception {
        Activity home = newUserHomeScreen();
        String none = home.getString(R.string.no_product_added);
        // With no products, the order summary card is hidden.
        assertEquals(View.GONE, cart(home, none).findViewById(R.id.cvConfirmOrder).getVisibility());

        home.onBackPressed();
        // Product 111 costs $7.10, which is the text the cart is waited on.
        addToCart(111, 1);
        View cart = cart(home, "$7.10");
        tap(((RecyclerView) cart.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.ivRemoveProduct));
        // Removing the only product brings back the empty message and hides the summary again.
        assertTrue(idleUntil(() -> shows(home, none)));
        assertEquals(View.GONE, cart.findViewById(R.id.cvConfirmOrder).getVisibility());
    }

    @Test
    public void addressFormChecksInOrderThenAddsAndUpdatesOnTheServer() throws Exception {
        Activity home = newUserHomeScreen();
        // My Account from the drawer, then account details.
        pickFromDrawer(home, 0, 1);
        idleUntil(() -> home.findViewById(R.id.btnAccountDetails) != null);
        tap(home.findViewById(R.id.btnAccountDetails));
        idleUntil(() -> home.findViewById(R.id.rvAddressList) != null);
        tap(home.findViewById(R.id.tvAddAddress));
        int[] checks = {R.string.enter_firstname, R.string.empty_lastName, R.string.select_country_code,
                R.string.enter_phone_number, R.string.empty_street, R.string.empty_city, R.string.empty_state, R.string.empty_country};
        int[] fields = {R.id.etFirstName, R.id.etLastName, R.id.tvCountryCode, R.id.etPhoneNo, R.id.etStreetAddress,
                R.id.etCity, R.id.tvStateIsland, R.id.etCountry};
        // Each round taps save, expects the next check's message, then fills only that field.
        // Round 6 picks the island from its popup, round 4 types a street, and the other rounds
        // type "+1". That is why the row reads "2 Shore Road, +1, Kauai, +1".
        for (int i = 0; i < checks.length; i++) {
            tap(topScreen(home).findViewById(R.id.btnSave));
            assertTrue("check " + i, showsMessage(home, home.getString(checks[i])));
            if (i == 6) {
                tap(topScreen(home).findViewById(R.id.tvStateIsland));
                pickFromList(3);
            } else {
                set(topScreen(home), fields[i], i == 4 ? "2 Shore Road" : "+1");
            }
        }
        tap(topScreen(home).findViewById(R.id.btnSave));
        RecyclerView rows = home.findViewById(R.id.rvAddressList);
        assertTrue(idleUntil(() -> shows(rows, "2 Shore Road, +1, Kauai, +1")));
        // The add is confirmed with its own toast.
        assertEquals(home.getString(R.string.address_added), ShadowToast.getTextOfLatestToast());

        tap(rows.getChildAt(0).findViewById(R.id.ivMoreMenu));
        PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the edit item.
        shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(R.id.menu_edit));
        assertTrue(idleUntil(() -> topScreen(home).findViewById(R.id.btnSave) != null));
        assertEquals("2 Shore Road", text(topScreen(home), R.id.etStreetAddress));
        set(topScreen(home), R.id.etCity, "Freeport");
        tap(topScreen(home).findViewById(R.id.btnSave));
        assertTrue(idleUntil(() -> shows(rows, "2 Shore Road, Freeport, Kauai, +1")));
        // Still one row, so saving the edited form updated the address instead of adding another.
        assertEquals(1, rows.getChildCount());
        assertEquals(home.getString(R.string.address_updated), ShadowToast.getTextOfLatestToast());
    }
}
