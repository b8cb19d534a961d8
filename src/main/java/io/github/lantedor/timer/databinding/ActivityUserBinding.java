/*
 * Looks up the activity_user views once, in the constructor. The layout has no variables or
 * observables, so every binding callback does nothing and reports no pending work.
 */
package io.github.lantedor.timer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.github.lantedor.timer.other.R;

/**
 * The binding of activity_user, which has views and no variables.
 */
public final class ActivityUserBinding extends ViewDataBinding {

    public final View layoutUserInfo;
    public final Button btnUserRegister;
    public final Button btnUserLogInOut;
    public final Button btnUserGoPro;
    public final Button btnUserRefresh;
    public final Button btnUserEmail;
    public final ProgressBar progressUserUpdating;

    public ActivityUserBinding(DataBindingComponent component, View root) {
        // The last argument is the count of observed local fields; 0 here, since nothing is
        // observed.
        super(component, root, 0);
        // findViewById returns null when the id is not in the inflated layout, and the final field
        // then stays null.
        layoutUserInfo = root.findViewById(R.id.layoutUserInfo);
        btnUserRegister = root.findViewById(R.id.btnUserRegister);
        btnUserLogInOut = root.findViewById(R.id.btnUserLogInOut);
        btnUserGoPro = root.findViewById(R.id.btnUserGoPro);
        btnUserRefresh = root.findViewById(R.id.btnUserRefresh);
        btnUserEmail = root.findViewById(R.id.btnUserEmail);
        progressUserUpdating = root.findViewById(R.id.progressUserUpdating);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the caller that this binding takes no variable.
        return false;
    }
}
