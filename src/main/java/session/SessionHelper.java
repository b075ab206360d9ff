/*
 * Keeps the session in a private preferences file and mirrors the session id into ApiClient. The
 * constructor loads the stored id into ApiClient, saveSession stores and sets a new one, and
 * clearSession empties both. Profile and lists are stored as Gson JSON strings and parsed afresh
 * on every read. Each getter therefore returns a new object, and a change to it is kept only by
 * calling the matching save method.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevik.centralsupercenter.models.pojos.MyList;
import com.melmevik.centralsupercenter.models.pojos.UserProfile;

import java.util.List;

import app.network.ApiClient;

/**
 * The signed-in session, kept in the app's preferences: the logged-in flag, the session id that
 * every API call carries, the profile and the user's saved lists.
 */
public class SessionHelper {

    /**
     * AccountTest reads the "session" file and the "session_id" key directly, so renaming either
     * breaks that test.
     */
    private static final String PREFERENCES = "session";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_MY_LISTS = "my_lists";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SessionHelper(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Loads "" when no id is stored. Every new SessionHelper overwrites ApiClient's id with
        // whatever is stored at that moment.
        ApiClient.setSessionId(preferences.getString(KEY_SESSION_ID, ""));
    }

    public void clearSession() {
        // clear removes every key, so the saved lists and the profile go too. apply updates memory
        // at once and writes to disk in the background.
        preferences.edit().clear().apply();
        ApiClient.setSessionId("");
    }

    public List<MyList> getMyLists() {
        // Returns null when nothing has been saved, since Gson gives null for null input. The
        // TypeToken keeps the element type, so the elements come back as MyList rather than maps.
        return gson.fromJson(preferences.getString(KEY_MY_LISTS, null), new TypeToken<List<MyList>>() {
        }.getType());
    }

    public UserProfile getProfile() {
        return gson.fromJson(preferences.getString(KEY_PROFILE, null), UserProfile.class);
    }

    /**
     * The country of the signed-in user's phone number, or "" when none is known.
     */
    public String getSelectedCountry() {
        UserProfile profile = getProfile();
        // Falls back to "" only when no profile is stored at all.
        return profile != null ? profile.getCountryCode() : "";
    }

    /**
     * 1 while a user is signed in, else 0.
     */
    public int getStatus() {
        return isLoggedIn() ? 1 : 0;
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public void saveMyLists(List<MyList> myLists) {
        // Replaces the whole stored list with the one given.
        preferences.edit().putString(KEY_MY_LISTS, gson.toJson(myLists)).apply();
    }

    public void saveProfile(UserProfile profile) {
        preferences.edit().putString(KEY_PROFILE, gson.toJson(profile)).apply();
    }

    public void saveSession(boolean isLoggedIn, String sessionId, UserProfile profile) {
        // One editor, so the flag, the id and the profile are applied together.
        preferences.edit().putBoolean(KEY_LOGGED_IN, isLoggedIn).putString(KEY_SESSION_ID, sessionId)
                .putString(KEY_PROFILE, gson.toJson(profile)).apply();
        // ApiClient's id is set after the preferences, so the next request carries the new
        // session.
        ApiClient.setSessionId(sessionId);
    }
}
