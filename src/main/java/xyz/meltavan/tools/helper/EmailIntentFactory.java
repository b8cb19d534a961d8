/*
 * Builds an ACTION_SENDTO intent for a mailto URI, with subject and body as extras; one shared
 * instance serves every caller.
 */
package xyz.meltavan.tools.helper;

import android.content.Intent;
import android.net.Uri;

public final class EmailIntentFactory {

    public static final EmailIntentFactory INSTANCE = new EmailIntentFactory();

    private EmailIntentFactory() {
    }

    public Intent createEmailIntent(String address, String subject, String text) {
        // The address is joined to mailto: as given, with no encoding.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
    }
}
