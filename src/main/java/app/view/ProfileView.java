/*
 * A presenter fills the form from one UserProfile and the list from Address objects, and
 * onAddressRemoved names the row to drop by its index.
 */
package app.view;

import com.melmevik.centralsupercenter.models.pojos.Address;
import com.melmevik.centralsupercenter.models.pojos.UserProfile;

import java.util.List;

/**
 * The account details form and the user's saved addresses, one of which can be removed by its
 * position in the list.
 */
public interface ProfileView extends BaseView {

    void showProfile(UserProfile userProfile);

    void showAddresses(List<Address> addresses);

    void onAddressRemoved(Integer position);
}
