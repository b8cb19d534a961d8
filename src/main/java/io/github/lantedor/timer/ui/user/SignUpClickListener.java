/*
 * Validates the sign-up form when its positive button is tapped, checking in order a non-empty
 * username, a password of at least six characters and a matching confirmation, with one toast for
 * the first failed check. Only when all checks pass are both dialog buttons locked, the dialog
 * handed to the activity and AccountManager.signUp called; onSignUpResult later unlocks the
 * buttons.
 */
package io.github.lantedor.timer.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;

import kotlin.jvm.internal.Intrinsics;

import xyz.meltavan.pro.account.AccountManager;

final class SignUpClickListener implements View.OnClickListener {
  final EditText usernameInput;
  final EditText passwordInput;
  final EditText confirmInput;
  final MDButton positiveButton;
  final MDButton negativeButton;
  final UserActivity activity;
  final MaterialDialog dialog;

  SignUpClickListener(EditText usernameInput, EditText passwordInput,
      EditText confirmInput, MDButton positiveButton, MDButton negativeButton,
      UserActivity activity, MaterialDialog dialog) {
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.confirmInput = confirmInput;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    String username = this.usernameInput.getText().toString();
    final String password = this.passwordInput.getText().toString();
    // Validate username, password, and password confirmation
    boolean usernameIsEmpty;
    if (username.length() == 0) {
      usernameIsEmpty = true;
    } else {
      usernameIsEmpty = false;
    }

    if (usernameIsEmpty) {
      Toast toast = Toast.makeText(this.activity, "用户名不能为空呀", Toast.LENGTH_SHORT);
      toast.show();
    } else {
      // Length counts chars: a five-character password stops here, while one of six goes on to the
      // confirmation check; an empty password also ends here.
      if (password.length() < 6) {
        Toast toast = Toast.makeText(this.activity, "太短了吧", Toast.LENGTH_SHORT);
        toast.show();
      } else if (!Intrinsics.areEqual(password, this.confirmInput.getText().toString())) {
        Toast toast = Toast.makeText(this.activity, "两次输入的密码不匹配", Toast.LENGTH_SHORT);
        toast.show();
      } else {
        MDButton button = this.positiveButton;
        button.setEnabled(false);
        button = this.positiveButton;
        button.setText("注册中");
        button = this.negativeButton;
        // Cancel is disabled too, so the dialog cannot be closed while the sign-up request is
        // pending.
        button.setEnabled(false);
        UserActivity.setLoginDialog(this.activity, this.dialog);
        AccountManager.INSTANCE.signUp(username, password);
      }
    }
  }
}
