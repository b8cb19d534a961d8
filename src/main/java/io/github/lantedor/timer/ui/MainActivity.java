/*
 * Hosts the navHostMain navigation graph and wires four bottom buttons. Analyse and toolbox move
 * within the graph, while account and about start other activities. It answers the hosted screens
 * through MainActivityCallback, where pro status comes from the user that UserViewModel last
 * stored.
 */
package io.github.lantedor.timer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import io.github.lantedor.timer.other.R;
import io.github.lantedor.timer.ui.single.AboutActivity;
import io.github.lantedor.timer.ui.user.UserActivity;

import xyz.meltavan.timer.domain.entities.User;
import xyz.meltavan.timer.presentation.user.UserViewModel;

/**
 * The start: hosts the navigation graph and opens the app's other screens.
 */
public final class MainActivity extends BaseActivity implements MainActivityCallback {

    /**
     * A static instance, so callers write MainActivity.Companion.createIntent(context).
     */
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, because BaseActivity's onCreate runs the injection.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Pops back to fragmentAnalyse and keeps it, since inclusive is false. If it is not on the
        // back stack, nothing changes.
        findViewById(R.id.buttonMainAnalyse).setOnClickListener(
                view -> navController().popBackStack(R.id.fragmentAnalyse, false));
        // Each tap pushes a new toolbox entry onto the back stack.
        findViewById(R.id.buttonMainToolbox).setOnClickListener(view -> navController().navigate(R.id.fragmentToolbox));
        findViewById(R.id.buttonMainAccount).setOnClickListener(view -> openProPage());
        findViewById(R.id.buttonMainAbout).setOnClickListener(
                view -> startActivity(new Intent(this, AboutActivity.class)));
    }

    private NavController navController() {
        // The controller is looked up on each call, which needs the layout set by onCreate.
        return Navigation.findNavController(this, R.id.navHostMain);
    }

    /** Pro as the account page last stored it: a signed-in user that the server activated. */
    @Override
    public boolean isPro() {
        User user = UserViewModel.storedUser(this);
        // No stored user, or an inactive one, means not pro.
        return user != null && user.isActive();
    }

    @Override
    public void openProPage() {
        startActivity(new Intent(this, UserActivity.class));
    }

    public static final class Companion {

        private Companion() {
        }

        /** Starts the app afresh, in a new task. */
        public Intent createIntent(Context context) {
            // CLEAR_TASK with NEW_TASK drops every activity of the old task.
            return new Intent(context, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }
}
