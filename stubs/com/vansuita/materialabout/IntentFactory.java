/* Stand-in for the about-card library (com.vansuita.materialabout), which no registry serves. */
package com.vansuita.materialabout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentFactory {

    public final Context context;

    public IntentFactory(Context context) {
        this.context = context;
    }

    public Intent createEmailIntent(String address, String subject, String text) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
    }

    /** A view intent for the address that the string resource makes of the argument. */
    public Intent createViewIntent(int address, String argument) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(address, argument)));
    }
}
