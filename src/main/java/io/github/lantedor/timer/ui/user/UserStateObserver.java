/*
 * Renders a user value from the account screen's LiveData onto its views: invoke adapts the Kotlin
 * Function1 call to handleUserState, which sets the labels and enables or disables the four
 * account buttons. The name and activation views come from the activity's cached fields, while the
 * buttons come from the binding passed in. An active user who is not registered raises
 * IllegalStateException, and in the registered cases the name shown is read back from the
 * activity's view model rather than from the argument.
 */
package io.github.lantedor.timer.ui.user;

import android.widget.Button;

import io.github.lantedor.timer.databinding.ActivityUserBinding;
import io.github.lantedor.timer.other.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import xyz.meltavan.timer.domain.entities.User;

final class UserStateObserver extends Lambda implements Function1 {
  final ActivityUserBinding binding;
  final UserActivity activity;

  UserStateObserver(ActivityUserBinding binding, UserActivity activity) {
    // Arity 1 matches the single user argument that invoke takes.
    super(1);
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public Object invoke(Object user) {
    // The cast accepts null, which handleUserState treats as signed out; a value that is not a
    // User would throw ClassCastException.
    this.handleUserState((User) user);
    return Unit.INSTANCE;
  }

  /**
   * Three outcomes: registered and not active, registered and active, and everything else, including
   * null, which gets the signed-out layout. Refresh and Go Pro stay enabled only in the first
   * branch, which returns early.
   */
  public final void handleUserState(User user) {
    if (user != null && (user.isRegistered() || user.isActive())) {
      // An active user who is not registered is a state this screen rejects outright.
      if (!user.isRegistered() && user.isActive()) {
        throw new IllegalStateException("UserState.AnonymousActive is impossible for other");
      }

      if (user.isRegistered() && !user.isActive()) {
        // requireUserOf throws if the activity's LiveData is empty, so this assumes the observed
        // value is also the stored one.
        User current = UserActivity.requireUserOf(this.activity);
        UserActivity.getTextUserName(this.activity).setText(current.getName());
        UserActivity.getTextUserActivation(this.activity).setText(R.string.pro_inactive);
        Button register = this.binding.btnUserRegister;
        register.setEnabled(false);
        Button logInOut = this.binding.btnUserLogInOut;
        logInOut.setEnabled(true);
        this.binding.btnUserLogInOut.setText(R.string.pro_sign_out);
        Button refresh = this.binding.btnUserRefresh;
        refresh.setEnabled(true);
        Button goPro = this.binding.btnUserGoPro;
        goPro.setEnabled(true);
        return;
      }

      // Only the registered-and-active combination continues past this check.
      if (!user.isRegistered() || !user.isActive()) {
        return;
      }

      User current = UserActivity.requireUserOf(this.activity);
      UserActivity.getTextUserName(this.activity).setText(current.getName());
      UserActivity.getTextUserActivation(this.activity).setText(R.string.pro_active);
      Button register = this.binding.btnUserRegister;
      register.setEnabled(false);
      Button logInOut = this.binding.btnUserLogInOut;
      logInOut.setEnabled(true);
      this.binding.btnUserLogInOut.setText(R.string.pro_sign_out);
    } else {
      // Covers null and the anonymous user, for example the one sign-out installs with both flags
      // false: Register is re-enabled and the log-in button reads sign in.
      UserActivity.getTextUserName(this.activity).setText(R.string.pro_anonymous_user);
      UserActivity.getTextUserActivation(this.activity).setText(R.string.pro_inactive);
      Button register = this.binding.btnUserRegister;
      register.setEnabled(true);
      Button logInOut = this.binding.btnUserLogInOut;
      logInOut.setEnabled(true);
      this.binding.btnUserLogInOut.setText(R.string.pro_sign_in);
    }

    Button refresh = this.binding.btnUserRefresh;
    refresh.setEnabled(false);
    Button goPro = this.binding.btnUserGoPro;
    goPro.setEnabled(false);
  }
}
