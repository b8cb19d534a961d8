/*
 * Publishes the current User through LiveData and mirrors a registered user in the private "user"
 * SharedPreferences file. setUser replaces the stored user, load reads it back or falls back to an
 * anonymous user, and storedUser lets code without the view model read the same file.
 */
package xyz.meltavan.timer.presentation.user;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.github.lantedor.timer.other.R;

import xyz.meltavan.timer.domain.entities.User;

/**
 * Holds the signed-in user, stored so that it survives a restart of the screen and of the app.
 */
public final class UserViewModel extends AndroidViewModel {

    private final MutableLiveData<User> user = new MutableLiveData<>();

    public UserViewModel(Application application) {
        super(application);
    }

    public LiveData<User> getUserLiveData() {
        return user;
    }

    public void setUser(User value) {
        // Clears first, so setting an unregistered user erases the stored one and a later load
        // gives the anonymous user.
        SharedPreferences.Editor editor = preferences(getApplication()).edit().clear();
        if (value.isRegistered()) {
            // The active flag goes under the key "anonymous", and storedUser reads that key back
            // into active.
            editor.putString("id", value.getId()).putString("name", value.getName())
                    .putBoolean("anonymous", value.isActive());
        }
        editor.apply();
        user.setValue(value);
    }

    /** Gives the stored signed-in user, else the anonymous one. */
    public void load() {
        User stored = storedUser(getApplication());
        user.setValue(stored != null ? stored
                : new User("anonymous", getApplication().getString(R.string.pro_anonymous_user), false, false));
    }

    /** The signed-in user as stored, or null. */
    public static User storedUser(Context context) {
        SharedPreferences preferences = preferences(context);
        String id = preferences.getString("id", null);
        // The stored id decides: with no id there is no user. A missing name becomes "" and a
        // missing flag false, and a stored user always comes back registered.
        return id == null ? null
                : new User(id, preferences.getString("name", ""), true, preferences.getBoolean("anonymous", false));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
