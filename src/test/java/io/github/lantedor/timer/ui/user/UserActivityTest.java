/*
 * Drives UserActivity, opened from MainActivity's account button, through sign-up, log-in,
 * sign-out, refresh, the Pro dialog and the email button, against AccountServer. The dialog
 * helpers fill the custom fields, press the positive button, then run the main looper so account
 * results reach the screen. main stays alive so the tests can check that its isPro follows the
 * account state.
 */
package io.github.lantedor.timer.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;

import io.github.lantedor.timer.other.R;
import io.github.lantedor.timer.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xyz.meltavan.pro.account.AccountServer;
import xyz.meltavan.timer.presentation.user.UserViewModel;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    private MainActivity main;
    private ActivityController<UserActivity> controller;
    private UserActivity activity;

    @After
    public void destroy() {
        // Every test calls start, so controller is set by the time this runs; destroying it ends
        // the activity's lifecycle after each test.
        controller.destroy();
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.buttonMainAccount).performClick();
        // The controller is kept so the activity can be destroyed after the test.
        controller = Robolectric.buildActivity(UserActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    private MaterialDialog open(int button) {
        activity.findViewById(button).performClick();
        // The newest dialog is the one the click just opened.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Fills the dialog's fields (the confirmation only when given), taps its positive button. */
    private void submit(MaterialDialog dialog, String name, String password, String confirm) {
        int[] fields = {R.id.layoutUserLogInUsername, R.id.layoutUserLogInPassword, R.id.layoutUserLogInPasswordTwice};
        String[] texts = {name, password, confirm};
        // The loop stops at the first null, so a null confirmation fills only name and password;
        // the log-in dialog is never given a confirmation.
        for (int i = 0; i < 3 && texts[i] != null; i++) {
            ((TextInputLayout) dialog.getCustomView().findViewById(fields[i])).getEditText().setText(texts[i]);
        }
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signUpSignOutLogInAndRefresh() {
        start();
        MaterialDialog signUp = open(R.id.btnUserRegister);
        submit(signUp, "alice", "secret1", "secret1");
        // A valid sign-up closes the dialog and signs the new user in.
        assertFalse(signUp.isShowing());
        assertEquals("alice", text(R.id.textUserInfoName));
        assertEquals("Sign out", text(R.id.btnUserLogInOut));

        // Signing out takes effect at once, with no dialog.
        activity.findViewById(R.id.btnUserLogInOut).performClick();
        assertEquals("Not signed in", text(R.id.textUserInfoName));

        // While no one is signed in, the same button opens the log-in dialog.
        submit(open(R.id.btnUserLogInOut), "alice", "secret1", null);
        activity.findViewById(R.id.btnUserRefresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已更新", ShadowToast.getTextOfLatestToast());
        assertEquals("alice", text(R.id.textUserInfoName));
        assertEquals("Pro not activated", text(R.id.textUserInfoActivation));
        // A fresh account is not Pro, and MainActivity reports the same.
        assertFalse(main.isPro());
    }

    @Test
    public void inputChecksKeepTheDialogOpen() {
        start();
        MaterialDialog signUp = open(R.id.btnUserRegister);
        // Each row holds name, password, confirmation and the expected toast: an empty name, a
        // five-character password, and two passwords that differ.
        String[][] cases = {{"", "secret1", "secret1", "用户名不能为空呀"}, {"bob", "abcde", "abcde", "太短了吧"},
                {"bob", "secret1", "secret2", "两次输入的密码不匹配"}};
        for (String[] c : cases) {
            // The same dialog is reused, since each failed check leaves it open.
            submit(signUp, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertTrue(signUp.isShowing());
        }
        signUp.dismiss();
        MaterialDialog logIn = open(R.id.btnUserLogInOut);
        // An empty password gets its own message, and the log-in dialog stays open.
        submit(logIn, "bob", "", null);
        assertEquals("用户名或密码不能为空呀", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn.isShowing());
    }

    @Test
    public void serverFailuresShowItsMessage() {
        // The account exists before the activity starts, so both the wrong password and the taken
        // name are refused with the server's messages.
        AccountServer.INSTANCE.signUp("carol", "secret1");
        start();
        MaterialDialog logIn = open(R.id.btnUserLogInOut);
        submit(logIn, "carol", "wrong12", null);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn.isShowing());
        logIn.dismiss();
        MaterialDialog signUp = open(R.id.btnUserRegister);
        submit(signUp, "carol", "secret1", "secret1");
        assertEquals("User name already taken", ShadowToast.getTextOfLatestToast());
        assertTrue(signUp.isShowing());
    }

    @Test
    public void statesGoProAndEmail() {
        start();
        assertEquals("Not signed in", text(R.id.textUserInfoName));
        assertTrue(activity.findViewById(R.id.btnUserRegister).isEnabled());
        // Before sign-in, registering is enabled and Go Pro is not.
        assertFalse(activity.findViewById(R.id.btnUserGoPro).isEnabled());

        submit(open(R.id.btnUserRegister), "dave", "secret1", "secret1");
        assertFalse(activity.findViewById(R.id.btnUserRegister).isEnabled());
        assertTrue(activity.findViewById(R.id.btnUserRefresh).isEnabled());
        MaterialDialog goPro = open(R.id.btnUserGoPro);
        // The neutral button copies the user name to the clipboard.
        goPro.getActionButton(DialogAction.NEUTRAL).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("dave", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // While unpaid, the positive button shows a toast and closes the dialog.
        goPro.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Not paid yet", ShadowToast.getTextOfLatestToast());
        assertFalse(goPro.isShowing());

        // Pro is set on the server for the stored user's id; refresh then reads it, disables
        // itself, and MainActivity reports Pro.
        AccountServer.INSTANCE.setPro(UserViewModel.storedUser(activity).getId(), true);
        activity.findViewById(R.id.btnUserRefresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pro activated", text(R.id.textUserInfoActivation));
        assertFalse(activity.findViewById(R.id.btnUserRefresh).isEnabled());
        assertTrue(main.isPro());

        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        // Registers an activity that handles ACTION_SENDTO with the mailto scheme, so the email
        // intent has a handler.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, filter);
        activity.findViewById(R.id.btnUserEmail).performClick();
        // The started intent carries the contact address as a mailto URI.
        assertEquals("mailto:sam.sample@mail.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
