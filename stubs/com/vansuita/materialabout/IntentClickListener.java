/* Stand-in for the about-card library (com.vansuita.materialabout), which no registry serves. */
package com.vansuita.materialabout;

import android.content.Intent;
import android.view.View;

/**
 * Starts its intent on a tap.
 */
public final class IntentClickListener implements View.OnClickListener {

    private final IntentFactory intentFactory;
    private final Intent intent;

    public IntentClickListener(IntentFactory intentFactory, Intent intent) {
        this.intentFactory = intentFactory;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        intentFactory.context.startActivity(intent);
    }
}
