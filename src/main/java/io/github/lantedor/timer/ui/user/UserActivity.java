/*
 * Drives the account screen: onCreate registers with AccountManager, binds button handlers and
 * observes the view model's user LiveData, whose values UserStateObserver turns into labels and
 * button states. The buttons start log-in, sign-up, sign-out, refresh, purchase and email actions,
 * and the account work goes through AccountManager, which reports back through the three Listener
 * callbacks. Those callbacks build a User and push it into the view model, so the screen changes
 * through the observer. The loginDialog field is the state shared between the dialog click
 * listeners and the callbacks.
 */
package io.github.lantedor.timer.ui.user;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;

import io.github.lantedor.timer.databinding.ActivityUserBinding;
import io.github.lantedor.timer.other.R;
import io.github.lantedor.timer.ui.BaseActivity;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Triple;

import xyz.meltavan.pro.account.AccountManager;
import xyz.meltavan.timer.domain.entities.User;
import xyz.meltavan.timer.presentation.user.UserViewModel;
import xyz.meltavan.tools.arch.ObserverKt;
import xyz.meltavan.tools.helper.EmailIntentFactory;
import xyz.meltavan.tools.view.InputFieldHolder;
import xyz.meltavan.tools.view.UserInfoHolder;

public final class UserActivity extends BaseActivity implements AccountManager.Listener {

  /**
   * Holds helpers that need no instance state; its constructor is private, so this is the only
   * instance.
   */
  public static final Companion Companion = new Companion();
  private ActivityUserBinding binding;
  private UserViewModel viewModel;
  /**
   * Public and never assigned in this class; onCreate passes whatever it holds to
   * ViewModelProviders when creating the UserViewModel.
   */
  public ViewModelProvider.Factory viewModelFactory;
  private TextView textUserName;
  private TextView textUserActivation;
  /**
   * The dialog whose request is in flight; the click listeners set it through setLoginDialog, and
   * a successful result clears it after dismissing the dialog, while after a failure it stays set
   * so the user can retry in the same dialog.
   */
  private MaterialDialog loginDialog;

  /**
   * Static so the package-private LogInClickListener and SignUpClickListener can set the private
   * loginDialog field.
   */
  public static final void setLoginDialog(UserActivity activity, MaterialDialog loginDialog) {
        activity.loginDialog = loginDialog;
      }

  /**
   * These static accessors give UserStateObserver access to private state; requireUserOf throws,
   * as requireUser does, when the LiveData holds no user.
   */
  public static final User requireUserOf(UserActivity activity) {
        return activity.requireUser();
      }

  public static final ActivityUserBinding getBinding(UserActivity activity) {
        return activity.binding;
      }

  public static final TextView getTextUserName(UserActivity activity) {
        return activity.textUserName;
      }

  public static final TextView getTextUserActivation(UserActivity activity) {
        return activity.textUserActivation;
      }

  @SuppressLint("SetTextI18n")
  private final void bindViews() {
        ActivityUserBinding binding = this.binding;
        UserInfoHolder userInfoHolder = UserInfoHolder.Companion.fromView(binding.layoutUserInfo);
        textUserName = userInfoHolder.getNameView();
        textUserActivation = userInfoHolder.getActivationView();

        binding.btnUserRegister.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            UserActivity.this.showSignUpDialog();
          }
        });
        binding.btnUserLogInOut.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            // A registered user means this button signs out: the view model gets an anonymous user
            // first, then AccountManager signs out. A null or unregistered user opens the log-in
            // dialog instead.
            User user = viewModel.getUserLiveData().getValue();
            if (user != null && user.isRegistered()) {
              viewModel.setUser(Companion.createAnonymousUser(UserActivity.this));
              AccountManager.INSTANCE.signOut();
            } else {
              UserActivity.this.showLogInDialog();
            }
          }
        });
        Button button = binding.btnUserGoPro;
        // The price suffix is appended in code, so the label resource itself carries no price.
        button.setText(getString(R.string.pro_go_pro) + "(￥5)");
        binding.btnUserGoPro.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            // requireUser throws IllegalStateException if the LiveData is still empty; the name is
            // captured for both the dialog text and the copy action.
            String userName = requireUser().getName();

            // With autoDismiss(false), no button closes the dialog by itself; the positive and
            // negative callbacks dismiss it explicitly, while the neutral copy action leaves it
            // open.
            new MaterialDialog.Builder(UserActivity.this).autoDismiss(false).items("这里并没有什么自动化操作，因此此操作需要手动确认", "请通过支付宝转账5元，并确保附上用户名" + userName + "。",
                "然后在每天的北京时间15时之后回到此处点击“刷新”激活。有问题请随时发邮件联系。", "", "曾经赞赏过？直接发邮件告诉我，送你一个专业版。").positiveText(R.string.action_understand)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                  @Override
                  public final void onClick(MaterialDialog dialog, DialogAction which) {
                    AccountManager.INSTANCE.openPurchase(UserActivity.this);
                    dialog.dismiss();
                  }
                }).negativeText(android.R.string.cancel).onNegative(DismissListener.INSTANCE).neutralText("复制用户名").onNeutral(new MaterialDialog.SingleButtonCallback() {
              @Override
              public final void onClick(MaterialDialog dialog, DialogAction which) {
                // getSystemService may return null, in which case nothing is copied and no toast
                // appears.
                ClipboardManager clipboardManager = ContextCompat.getSystemService(UserActivity.this,
                    ClipboardManager.class);
                if (clipboardManager != null) {
                  clipboardManager.setPrimaryClip(ClipData.newPlainText("text", userName));
                  Toast.makeText(UserActivity.this, userName, Toast.LENGTH_SHORT).show();
                }
              }
            }).show();
          }
        });
        binding.btnUserRefresh.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            // The spinner is hidden again in onUpdateResult, which receives the outcome of this
            // refresh.
            ProgressBar progressBar = getBinding(UserActivity.this).progressUserUpdating;
            progressBar.setVisibility(View.VISIBLE);
            AccountManager.INSTANCE.refresh(requireUser().getId());
          }
        });
        binding.btnUserEmail.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            Intent sendToMe = EmailIntentFactory.INSTANCE
                .createEmailIntent(UserActivity.this.getString(R.string.help_email),
                    UserActivity.this.getString(R.string.help_email_title), "");
            // resolveActivity returns null when no app handles the intent, so the tap then does
            // nothing instead of startActivity throwing ActivityNotFoundException.
            if (sendToMe.resolveActivity(UserActivity.this.getPackageManager()) != null) {
              UserActivity.this.startActivity(sendToMe);
            }
          }
        });
      }

  private final User requireUser() {
        // Unlike the LiveData getter, this turns an absent user into an IllegalStateException, so
        // callers may use it only once the LiveData holds a user.
        User user = this.viewModel.getUserLiveData().getValue();
        if (user == null) {
          throw new IllegalStateException("User should not be null");
        } else {
          return user;
        }
      }

  private final void observeViewModel() {
        // UserStateObserver renders each user value delivered here; it writes the cached text
        // views, so bindViews must run first.
        ObserverKt.observe(this, this.viewModel.getUserLiveData(),
            new UserStateObserver(this.binding, this));
      }

  private final void showLogInDialog() {
        // Non-cancelable with autoDismiss off, so back presses, outside taps and the positive
        // button do not close it; it closes through Cancel's dismiss or a successful
        // onLogInResult.
        MaterialDialog dialog = (new MaterialDialog.Builder(this)).cancelable(false).autoDismiss(false).title(R.string.pro_sign_in)
            .customView(R.layout.dialog_user_log_in, false).positiveText(R.string.pro_sign_in)
            .negativeText(android.R.string.cancel).onNegative(LogInDismissListener.INSTANCE).build();
        // If getCustomView() returns null, the dialog is shown without any input handling.
        View view = dialog.getCustomView();
        if (view != null) {
          InputFieldHolder username = InputFieldHolder.Companion
              .fromView(view.findViewById(R.id.layoutUserLogInUsername));
          username.getInputLayout().setHint("用户名");
          EditText usernameInput = username.getEditText();
          InputFieldHolder password = InputFieldHolder.Companion
              .fromView(view.findViewById(R.id.layoutUserLogInPassword));
          password.getInputLayout().setHint("密码");
          Companion.setPasswordInputType(password.getEditText());
          EditText passwordInput = password.getEditText();
          // The shared layout also holds a confirm-password field; log-in hides it with GONE so it
          // takes no space.
          View layoutUserLogInConfirm = view.findViewById(R.id.layoutUserLogInPasswordTwice);
          layoutUserLogInConfirm.setVisibility(View.GONE);
          MDButton positiveButton = dialog.getActionButton(DialogAction.POSITIVE);
          // The listener is set directly on the button, so taps go to LogInClickListener, which
          // validates the fields before anything is sent.
          positiveButton.setOnClickListener(
              new LogInClickListener(usernameInput, passwordInput, positiveButton, this, dialog));
        }

        dialog.show();
      }

  private final void showSignUpDialog() {
        // Built like the log-in dialog from the same layout, but here the confirm field stays
        // visible and gets its own hint and password input type.
        MaterialDialog dialog = (new MaterialDialog.Builder(this)).cancelable(false).autoDismiss(false).title(R.string.pro_sign_up)
            .customView(R.layout.dialog_user_log_in, false).positiveText(R.string.pro_sign_up)
            .negativeText(android.R.string.cancel).onNegative(SignUpDismissListener.INSTANCE).build();
        View view = dialog.getCustomView();
        if (view != null) {
          InputFieldHolder username = InputFieldHolder.Companion
              .fromView(view.findViewById(R.id.layoutUserLogInUsername));
          username.getInputLayout().setHint("用户名");
          EditText usernameInput = username.getEditText();
          InputFieldHolder password = InputFieldHolder.Companion
              .fromView(view.findViewById(R.id.layoutUserLogInPassword));
          password.getInputLayout().setHint("密码");
          Companion.setPasswordInputType(password.getEditText());
          EditText passwordInput = password.getEditText();
          InputFieldHolder confirm = InputFieldHolder.Companion
              .fromView(view.findViewById(R.id.layoutUserLogInPasswordTwice));
          confirm.getInputLayout().setHint("再次输入密码");
          Companion.setPasswordInputType(confirm.getEditText());
          EditText confirmInput = confirm.getEditText();
          MDButton positiveButton = dialog.getActionButton(DialogAction.POSITIVE);
          // Both buttons are passed on because a valid sign-up disables Cancel as well as the
          // positive button.
          MDButton negativeButton = dialog.getActionButton(DialogAction.NEGATIVE);
          positiveButton.setOnClickListener(
              new SignUpClickListener(usernameInput, passwordInput, confirmInput, positiveButton,
                  negativeButton, this, dialog));
        }

        dialog.show();
      }

  @Override
  public void onSignUpResult(Object result) {
        MaterialDialog dialog;
        // The buttons are restored first, on success and failure alike, so a failed attempt leaves
        // the dialog ready for another try.
        if (this.loginDialog != null) {
          dialog = this.loginDialog;
          if (dialog != null) {
            MDButton positiveButton = dialog.getActionButton(DialogAction.POSITIVE);
            if (positiveButton != null) {
              positiveButton.setEnabled(true);
              positiveButton.setText(R.string.pro_sign_up);
            }
          }
        }
        if (loginDialog != null) {
          dialog = this.loginDialog;
          if (dialog != null) {
            MDButton negativeButton = dialog.getActionButton(DialogAction.NEGATIVE);
            if (negativeButton != null) {
              negativeButton.setEnabled(true);
            }
          }
        }

        String toastMessage;
        if (!(result instanceof Result.Failure)) {
          // throwOnFailure does nothing here because the Failure case was excluded just above; it
          // rethrows only for a Failure.
          ResultKt.throwOnFailure(result);

          Pair signUpResult = (Pair) result;
          String id = (String) signUpResult.getFirst();
          String name = (String) signUpResult.getSecond();

          // A fresh sign-up is stored as registered but not active, which the observer shows with
          // the inactive label and with Refresh and Go Pro enabled.
          this.viewModel.setUser(new User(id, name, true, false));
          if (this.loginDialog != null) {
            dialog = this.loginDialog;
            if (dialog != null && dialog.isShowing()) {
              dialog = this.loginDialog;
              if (dialog != null) {
                dialog.dismiss();
              }

              this.loginDialog = null;
            }
          }
        } else {
          Throwable error = ((Result.Failure) result).exception;
          // String.valueOf turns a missing exception or message into the text "null" rather than
          // throwing.
          toastMessage = String.valueOf(error != null ? error.getLocalizedMessage() : null);
          Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
        }

      }

  @Override
  public void onLogInResult(Object result) {
        MaterialDialog dialog;
        if (this.loginDialog != null) {
          dialog = this.loginDialog;
          if (dialog != null) {
            MDButton positiveButton = dialog.getActionButton(DialogAction.POSITIVE);
            if (positiveButton != null) {
              positiveButton.setEnabled(true);
              positiveButton.setText(R.string.pro_sign_in);
            }
          }
        }

        String toastMessage;
        if (!(result instanceof Result.Failure)) {
          ResultKt.throwOnFailure(result);

          String id = (String) result;
          AccountManager.INSTANCE.refresh(id);
          if (this.loginDialog != null) {
            dialog = this.loginDialog;
            if (dialog != null && dialog.isShowing()) {
              dialog = this.loginDialog;
              if (dialog != null) {
                dialog.dismiss();
              }

              this.loginDialog = null;
            }
          }

          ActivityUserBinding binding = this.binding;

          ProgressBar progressBar = binding.progressUserUpdating;
          // The spinner shows that the refresh started above is running; onUpdateResult hides it.
          progressBar.setVisibility(View.VISIBLE);
        } else {
          Throwable error = ((Result.Failure) result).exception;
          toastMessage = String.valueOf(error != null ? error.getLocalizedMessage() : null);
          Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
        }

      }

  @Override
  public void onUpdateResult(Object result) {
        ActivityUserBinding binding = this.binding;

        ProgressBar progressBar = binding.progressUserUpdating;
        progressBar.setVisibility(View.GONE);

        String toastMessage;
        if (!(result instanceof Result.Failure)) {
          ResultKt.throwOnFailure(result);

          // The Triple carries id, name and the activation flag, so for example (id, name, true)
          // yields a registered, active User and the active layout.
          Triple updated = (Triple) result;
          String id = (String) updated.getFirst();
          String name = (String) updated.getSecond();
          boolean active = (Boolean) updated.getThird();
          this.viewModel.setUser(new User(id, name, true, active));
          toastMessage = "已更新";
        } else {
          Throwable error = ((Result.Failure) result).exception;
          toastMessage = String.valueOf(error != null ? error.getLocalizedMessage() : null);
        }

        // One toast per update: the fixed success text or the error's message.
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
      }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
        // The account manager is initialized and this activity registered as its listener before
        // the view is built; onDestroy calls release.
        AccountManager.INSTANCE.init(this);
        AccountManager.INSTANCE.addListener(this);
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_user);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
          actionBar.setDisplayHomeAsUpEnabled(true);
          actionBar.setHomeButtonEnabled(true);
          actionBar.setTitle(R.string.pro_activity_title);
        }

        // The view model must exist before bindViews and observeViewModel, which both read it;
        // load is called last, after the observer is in place.
        this.viewModel = ViewModelProviders.of(this, this.viewModelFactory).get(UserViewModel.class);
        this.bindViews();
        this.observeViewModel();
        this.viewModel.load();
      }

  @Override
  protected void onDestroy() {
        super.onDestroy();
        AccountManager.INSTANCE.release();
      }

  public static final class Companion {

    /**
     * The anonymous user has a fixed id and both flags false, so UserStateObserver draws it with
     * the signed-out layout.
     */
    private final User createAnonymousUser(Context context) {
      String anonymousName = context.getString(R.string.pro_anonymous_user);
      return new User("anonymous", anonymousName, false, false);
    }

    private final void setPasswordInputType(EditText editText) {
      // Combining the text class with the password variation makes the field mask its characters.
      editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }


    private Companion() {
    }
  }
}
