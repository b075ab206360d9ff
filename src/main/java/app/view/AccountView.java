/*
 * Account screen callbacks added to BaseView: show a UserProfile, close the password dialog, and
 * leave after logout.
 */
package app.view;

import com.melmevik.centralsupercenter.models.pojos.UserProfile;

/**
 * The account screen: the stored profile, the password dialog it closes after a change, and the
 * way out once the server has logged the user out.
 */
public interface AccountView extends BaseView {

    void showProfile(UserProfile profile);

    void dismissDialogFragment();

    void logout();
}
