/*
 * Handles a tap on the log-in dialog's positive button: it reads both fields, and either shows a
 * toast when one is empty or locks the button and passes the credentials to AccountManager. The
 * dialog is first registered on the activity, so the later onLogInResult callback can restore the
 * button and dismiss the dialog.
 */
package io.github.lantedor.timer.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;

import xyz.meltavan.pro.account.AccountManager;

final class LogInClickListener implements View.OnClickListener {

  final EditText usernameInput;
  final EditText passwordInput;
  final MDButton positiveButton;
  final UserActivity activity;
  final MaterialDialog dialog;

  LogInClickListener(EditText usernameInput, EditText passwordInput,
      MDButton positiveButton, UserActivity activity, MaterialDialog dialog) {
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.positiveButton = positiveButton;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    String username = this.usernameInput.getText().toString();
    String password = this.passwordInput.getText().toString();
    // Validate username and password
    boolean usernameIsEmpty;
    if (username.length() == 0) {
      usernameIsEmpty = true;
    } else {
      usernameIsEmpty = false;
    }

    if (!usernameIsEmpty && password.length() != 0) {
      MDButton button = this.positiveButton;
      // Disabled until onLogInResult re-enables it, so repeated taps during the request send no
      // further log-in calls.
      button.setEnabled(false);
      button = this.positiveButton;
      button.setText("登陆中");
      // Stored before logIn is called, so the result callback has the dialog to update.
      UserActivity.setLoginDialog(this.activity, this.dialog);
      AccountManager.INSTANCE.logIn(username, password);
    } else {
      Toast toast = Toast
          .makeText(this.activity, "用户名或密码不能为空呀",
              Toast.LENGTH_SHORT);
      toast.show();
    }
  }
}
