/*
 * Shared, stateless button callback that simply closes whichever MaterialDialog it is attached to;
 * the single INSTANCE is reused.
 */
package io.github.lantedor.timer.ui.user;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class DismissListener implements MaterialDialog.SingleButtonCallback {
  public static final DismissListener INSTANCE = new DismissListener();

  @Override
  public final void onClick(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
  }
}
