/*
 * Runs account requests against AccountServer and hands each outcome to every registered listener
 * on the main thread. Each request makes its server call at once on the calling thread inside
 * deliver. deliver wraps a thrown exception as a kotlin Result failure, then posts the value
 * through the main-looper handler, and the request type picks the listener method. init has to run
 * before the first request, because deliver posts through the handler it creates. userId holds the
 * signed-in account for openPurchase.
 */
package xyz.meltavan.pro.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import io.github.lantedor.timer.other.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Triple;

/**
 * The user's account on the account server. Each result reaches the listeners on the main thread
 * as a kotlin.Result passed as Object: the success value itself, or a failure.
 */
public final class AccountManager {

    public static final AccountManager INSTANCE = new AccountManager();

    /**
     * Request types that deliver uses to choose onSignUpResult or onLogInResult; UPDATE and any
     * other value go to onUpdateResult.
     */
    private static final int SIGN_UP = 0;
    private static final int LOG_IN = 1;
    private static final int UPDATE = 2;

    private final List<Listener> listeners = new ArrayList<>();
    private Handler handler;
    private String userId;

    private AccountManager() {
    }

    public void init(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Drops only the listeners; userId and the handler stay as they are.
     */
    public void release() {
        listeners.clear();
    }

    /** Succeeds with the new account's id and name. */
    public void signUp(String name, String password) {
        deliver(SIGN_UP, () -> {
            // When the server call throws, the assignment never happens, so userId keeps its
            // earlier value; the same holds in logIn.
            userId = AccountServer.INSTANCE.signUp(name, password);
            return new Pair<>(userId, name);
        });
    }

    /** Succeeds with the account's id. */
    public void logIn(String name, String password) {
        deliver(LOG_IN, () -> userId = AccountServer.INSTANCE.logIn(name, password));
    }

    public void signOut() {
        userId = null;
    }

    /** Succeeds with the account's id, name and pro status. */
    public void refresh(String id) {
        // Only reads an account; userId is left unchanged.
        deliver(UPDATE, () -> {
            AccountServer.Account account = AccountServer.INSTANCE.find(id);
            return new Triple<>(id, account.name, account.pro);
        });
    }

    public void openPurchase(Activity activity) {
        if (!AccountServer.INSTANCE.purchase(userId)) {
            Toast.makeText(activity, R.string.pro_purchase_unpaid, Toast.LENGTH_LONG).show();
        }
    }

    private void deliver(int type, Callable<Object> request) {
        Object value;
        try {
            value = request.call();
        } catch (Exception e) {
            value = ResultKt.createFailure(e);
        }
        // A final copy of the value, which the posted lambda can capture.
        Object result = value;
        handler.post(() -> {
            // Iterates over a copy, so a listener may add listeners or call release while being
            // notified without disturbing the loop.
            for (Listener listener : new ArrayList<>(listeners)) {
                if (type == SIGN_UP) {
                    listener.onSignUpResult(result);
                } else if (type == LOG_IN) {
                    listener.onLogInResult(result);
                } else {
                    listener.onUpdateResult(result);
                }
            }
        });
    }

    public interface Listener {

        void onSignUpResult(Object result);

        void onLogInResult(Object result);

        void onUpdateResult(Object result);
    }
}
