/*
 * Negative-button callback for the log-in dialog; that dialog is non-cancelable with autoDismiss
 * off, so this dismiss is what closes it on Cancel.
 */
package io.github.lantedor.timer.ui.user;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class LogInDismissListener implements MaterialDialog.SingleButtonCallback {
  public static final LogInDismissListener INSTANCE = new LogInDismissListener();

  @Override
  public final void onClick(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
  }
}
