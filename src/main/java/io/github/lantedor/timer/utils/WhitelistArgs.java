/*
 * Builds the arguments Bundle for WhitelistFragment, putting the calling context's package name
 * under the key that the fragment reads back.
 */
package io.github.lantedor.timer.utils;

import android.content.Context;
import android.os.Bundle;

/**
 * The arguments of the whitelist screen: the app to put on the whitelist.
 */
public final class WhitelistArgs {

    public static final String PACKAGE_NAME = "packageName";

    private WhitelistArgs() {
    }

    public static Bundle create(Context context) {
        Bundle args = new Bundle();
        args.putString(PACKAGE_NAME, context.getPackageName());
        return args;
    }
}
