/*
 * Negative-button callback for the sign-up dialog; that dialog is non-cancelable with autoDismiss
 * off, so this dismiss is what closes it on Cancel.
 */
package io.github.lantedor.timer.ui.user;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class SignUpDismissListener implements MaterialDialog.SingleButtonCallback {
  public static final SignUpDismissListener INSTANCE = new SignUpDismissListener();

  @Override
  public final void onClick(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
  }
}
