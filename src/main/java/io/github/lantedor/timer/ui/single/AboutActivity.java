/*
 * Builds the About screen in one of two ways, chosen by a string extra on the launching intent.
 * Two extra values replace the fragment container with a hidden fragment or a log fragment. Any
 * other value, or no value, fills an AboutBuilder with links and actions. An AboutView is then
 * assembled by hand from the builder's fields: it inflates the card layout, binds its views, adds
 * the items and schedules the link reveal animations. Tap listeners on the photo and app icon are
 * attached after the card is added, and the extra is removed from the intent at the end of every
 * path.
 */
package io.github.lantedor.timer.ui.single;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vansuita.materialabout.AboutBuilder;
import com.vansuita.materialabout.AboutDrawables;
import com.vansuita.materialabout.AboutIds;
import com.vansuita.materialabout.AboutItem;
import com.vansuita.materialabout.AboutLayouts;
import com.vansuita.materialabout.AboutStrings;
import com.vansuita.materialabout.AboutView;
import com.vansuita.materialabout.AutoFitGridLayout;
import com.vansuita.materialabout.IntentClickListener;
import com.vansuita.materialabout.IntentFactory;
import com.vansuita.materialabout.RevealRunnable;
import com.vansuita.materialabout.ViewUtils;

import io.github.lantedor.timer.other.R;
import io.github.lantedor.timer.ui.BaseActivity;
import io.github.lantedor.timer.utils.Drawables;
import io.github.lantedor.timer.utils.Launcher;
import io.github.lantedor.timer.utils.Navigator;

import kotlin.jvm.internal.Intrinsics;

public final class AboutActivity extends BaseActivity {

    /**
     * Passed to Launcher.showMessage when the hidden fragment opens; nothing in this class assigns
     * it.
     */
    public Navigator navigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        String action;
        Intent intent = getIntent();
        // With no intent, or no extra, action stays null, and the code falls through to build the
        // About card.
        action = intent != null ? intent.getStringExtra("???") : null;

        // Each handled extra value breaks out of this labeled block. That skips the whole card
        // build and both listeners, and control goes straight to the extra removal below the
        // block.
        fragmentSwitches:
        {
            if (action != null) {
                // Only the two listed values are handled; any other string falls through and
                // builds the card, just as null does.
                switch (action) {
                    case "???": {
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        // Replacing with no tag swaps out whatever fragment the container already
                        // holds.
                        transaction.replace(R.id.fragmentContainer, new EasterEggFragment(), null);
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.commit();

                        Launcher.showMessage(navigator, "Monika");
                        break fragmentSwitches;
                    }
                    // This value is what AboutClickListener type 2 puts on the relaunch intent.
                    case "log": {
                        FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                        FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                        transaction2.replace(R.id.fragmentContainer, new LogFragment(), null);
                        transaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction2.commit();
                        break fragmentSwitches;
                    }
                }
            }
            // The builder only collects settings here; nothing calls a build method on it. The
            // manual AboutView assembly further down reads its fields back one by one.
            AboutBuilder builder = new AboutBuilder(this);
            builder.name = "Sam Sample";
            builder.subTitle = "Android Developer";
            builder.brief = "Keeping Building Better App";
            builder.spacing = 13;
            // Applied to the links grid only when non-zero; see the column count checks below.
            builder.linksColumnsCount = 4;
            builder.linksAnimated = true;

            String emailSubject = getString(R.string.mail_subject);
            Intent emailIntent = builder.intentFactory.createEmailIntent("sam.sample@mail.example", emailSubject, "");
            builder.addLink(AboutDrawables.about_email, AboutStrings.email,
                    new IntentClickListener(builder.intentFactory, emailIntent));

            IntentFactory intentFactory = builder.intentFactory;
            Intent playStoreIntent;
            try {
                playStoreIntent = intentFactory.createViewIntent(
                        AboutStrings.url_google_play_store_developer_page, "YOUR_PLAY_DEVELOPER_ID");
            } catch (Exception e) {
                playStoreIntent = intentFactory.createViewIntent(
                        AboutStrings.url_google_play_store_developer_page, "YOUR_PLAY_DEVELOPER_ID");
            }
            builder.addLink(AboutDrawables.about_google_play_store, AboutStrings.google_play_store,
                    new IntentClickListener(builder.intentFactory, playStoreIntent));

            // The GitHub profile URL comes from a formatted string resource that takes the user
            // name as its argument.
            Uri gitHubUri = Uri.parse(builder.intentFactory.context.getString(AboutStrings.url_github, "SamSample"));
            builder.addLink(AboutDrawables.about_github, AboutStrings.github,
                    new IntentClickListener(builder.intentFactory, new Intent(Intent.ACTION_VIEW, gitHubUri)));

            // The version name from PackageManager is formatted into the version string; if the
            // package lookup fails, the error string is shown instead.
            try {
                builder.appTitle = builder.context.getString(AboutStrings.version,
                        builder.context.getPackageManager()
                                .getPackageInfo(builder.context.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                builder.appTitle = builder.context.getString(AboutStrings.error);
            }
            builder.appIcon = Drawables.getBitmap(builder.context, R.mipmap.ic_launcher);
            builder.appName = builder.context.getString(R.string.app_name);
            builder.actionsColumnsCount = 2;

            // Falls back to the store website when no store app can open the listing
            String packageName = builder.context.getPackageName();
            Intent rateIntent = builder.intentFactory.createViewIntent(AboutStrings.uri_play_store_app, packageName);
            // A null result means no installed activity can handle the store URI, so the website
            // URI is used instead.
            if (rateIntent.resolveActivity(builder.intentFactory.context.getPackageManager()) == null) {
                rateIntent = builder.intentFactory.createViewIntent(AboutStrings.uri_play_store_app_website, packageName);
            }
            // addAction takes a ready-made Intent, while addActionListener below takes a click
            // listener.
            builder.addAction(AboutDrawables.about_star, AboutStrings.rate_five_stars, rateIntent);

            String shareSubject = getString(R.string.share_subject);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.coolapk.com/apk/APP_ID");
            builder.addAction(AboutDrawables.about_share, AboutStrings.share_app, shareIntent);

            String feedbackSubject = getString(R.string.mail_subject);
            builder.addAction(AboutDrawables.about_feedback, AboutStrings.feedback_app,
                    builder.intentFactory.createEmailIntent("sam.sample@mail.example", feedbackSubject, null));
            builder.addAction(R.drawable.ic_more_apps, R.string.more_apps,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=SampleDev")));
            // The three listeners use type codes 0, 1 and 2, which AboutClickListener maps to the
            // changelog dialog, the privacy page and a relaunch into the log fragment.
            builder.addActionListener(AboutDrawables.about_feedback, AboutStrings.changelog,
                    new AboutClickListener(0, this));
            builder.addActionListener(AboutDrawables.about_privacy, AboutStrings.privacy,
                    new AboutClickListener(1, this));
            builder.addActionListener(R.drawable.ic_log, R.string.log, new AboutClickListener(2, this));
            // Both flags are true, so the scroll-wrapping branch below runs and the
            // card-flattening branch is skipped.
            builder.wrapScrollView = true;
            builder.showAsCard = true;

            AboutView aboutView = new AboutView(builder.context);
            // The inflater must be set before the inflate call below, which goes through this
            // field.
            aboutView.inflater = LayoutInflater.from(aboutView.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup holder;
            // With wrapping on, the params become MATCH_PARENT in both directions, and the card is
            // inflated into a FrameLayout inside a ScrollView. Otherwise the card goes straight
            // into aboutView with wrap-content height.
            if (builder.wrapScrollView) {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ScrollView scrollView = new ScrollView(aboutView.getContext());
                scrollView.setLayoutParams(params);
                aboutView.addView(scrollView);
                holder = new FrameLayout(aboutView.getContext());
                holder.setLayoutParams(params);
                scrollView.addView(holder);
            } else {
                holder = aboutView;
            }
            aboutView.setLayoutParams(params);
            aboutView.inflater.inflate(AboutLayouts.xab_about_layout_card, holder);
            // These lookups have to come after the inflate call, because they search the views it
            // just created.
            aboutView.cardHolder = aboutView.findViewById(AboutIds.card_holder);
            aboutView.photo = aboutView.findViewById(AboutIds.photo);
            aboutView.cover = aboutView.findViewById(AboutIds.cover);
            aboutView.name = aboutView.findViewById(AboutIds.name);
            aboutView.subTitle = aboutView.findViewById(AboutIds.sub_title);
            aboutView.brief = aboutView.findViewById(AboutIds.brief);
            aboutView.appName = aboutView.findViewById(AboutIds.app_name);
            aboutView.appTitle = aboutView.findViewById(AboutIds.app_title);
            aboutView.appIcon = aboutView.findViewById(AboutIds.app_icon);
            aboutView.links = aboutView.findViewById(AboutIds.links);
            aboutView.actions = aboutView.findViewById(AboutIds.actions);
            aboutView.appHolder = aboutView.findViewById(AboutIds.app_holder);
            // When the card look is turned off, elevation, corner radius, padding and margins are
            // all zeroed, so the card draws flat.
            if (!builder.showAsCard) {
                aboutView.cardHolder.setCardElevation(0.0F);
                aboutView.cardHolder.setRadius(0.0F);
                aboutView.cardHolder.setUseCompatPadding(false);
                aboutView.cardHolder.setMaxCardElevation(0.0F);
                aboutView.cardHolder.setPreventCornerOverlap(false);
                ((FrameLayout.LayoutParams) aboutView.cardHolder.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
            aboutView.name.setText(builder.name);
            ViewUtils.goneIfEmpty(aboutView.name, builder.name);
            aboutView.subTitle.setText(builder.subTitle);
            ViewUtils.goneIfEmpty(aboutView.subTitle, builder.subTitle);
            aboutView.brief.setText(builder.brief);
            ViewUtils.goneIfEmpty(aboutView.brief, builder.brief);
            aboutView.appName.setText(builder.appName);
            aboutView.appTitle.setText(builder.appTitle);
            // Cover and photo get no bitmap from the builder; only the app icon is set from it.
            aboutView.setBitmap(aboutView.cover, null);
            aboutView.setBitmap(aboutView.photo, null);
            aboutView.setBitmap(aboutView.appIcon, builder.appIcon);
            // Resets the item counter before any links or actions are added.
            aboutView.itemIndex = 0;
            // The visibility check reads the result of goneIfEmpty, so colors are applied to the
            // app block only when it is shown.
            ViewUtils.goneIfEmpty(aboutView.appHolder, builder.appName);
            if (aboutView.appHolder.getVisibility() == View.VISIBLE) {
                aboutView.applyColors(builder, aboutView.appHolder);
            }
            aboutView.applyColors(builder, aboutView.links);
            int linksColumnsCount = builder.linksColumnsCount;
            // A count of zero leaves the grid's own column count untouched.
            if (linksColumnsCount != 0) {
                AutoFitGridLayout links = aboutView.links;
                links.columnCount = linksColumnsCount;
                links.requestLayout();
            }
            int actionsColumnsCount = builder.actionsColumnsCount;
            if (actionsColumnsCount != 0) {
                AutoFitGridLayout actions = aboutView.actions;
                actions.columnCount = actionsColumnsCount;
                actions.requestLayout();
            }
            // A grid with no items is hidden, so an empty section takes no space.
            aboutView.links.setVisibility(builder.links.isEmpty() ? View.GONE : View.VISIBLE);
            aboutView.actions.setVisibility(!builder.actions.isEmpty() ? View.VISIBLE : View.GONE);
            // Links appear one after another, 20 ms apart
            for (AboutItem link : builder.links) {
                View linkView = aboutView.addItem(aboutView.links, AboutLayouts.xab_each_link, link);
                if (builder.linksAnimated) {
                    linkView.setVisibility(View.INVISIBLE);
                    // The delay builds up on the view instead of restarting per item. Each link is
                    // revealed 20 ms after the one before, so the three links here come in order:
                    // email, store, GitHub.
                    aboutView.animationDelay += 20;
                    // A Handler created in onCreate runs its runnables on the main thread, where
                    // the reveal can touch the view.
                    new Handler().postDelayed(new RevealRunnable(aboutView, linkView), aboutView.animationDelay);
                }
            }
            // Actions are added without the reveal animation.
            for (AboutItem action2 : builder.actions) {
                aboutView.addItem(aboutView.actions, AboutLayouts.xab_each_action, action2);
            }
            ((ViewGroup) findViewById(R.id.layoutAboutCard)).addView(aboutView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The counter is held in an object because the anonymous listener below cannot
            // reassign a captured local variable.
            ClickCounter clickCounter = new ClickCounter();
            clickCounter.count = 0;

            // Nine taps open the hidden screen
            View photo = findViewById(R.id.photo);
            // findViewById on the activity searches the whole window, including the card just
            // added; the null check covers a layout without this id.
            if (photo != null) {
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The test is for exactly 9, so it fires once. Taps 1 to 8 only count, tap
                        // 9 opens the hidden screen, and tap 10 and later do nothing for this
                        // activity instance.
                        int count = ++clickCounter.count;
                        if (count == 9) {
                            // A new instance of this activity is started with the extra, so it
                            // takes the fragment branch instead of building the card.
                            Intent intent = new Intent(AboutActivity.this, AboutActivity.class);
                            intent.putExtra("???", "???");
                            Launcher.startActivity(AboutActivity.this, intent);
                        }
                    }
                });
            }
            // Long press crashes on purpose, except on Firebase Test Lab devices
            View logo = findViewById(R.id.app_icon);
            if (logo != null) {
                logo.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(View view) {
                        // The comparison handles null, so an unset system setting counts as not
                        // "true".
                        if (!Intrinsics.areEqual("true",
                                Settings.System.getString(AboutActivity.this.getContentResolver(),
                                        "firebase.test.lab"))) {
                            throw new IllegalStateException("Test Crash");
                        }
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });
            }
        }
        // Removing the extra after it has been handled means the value is not acted on again if
        // this same intent is read later.
        Intent intent2 = getIntent();
        if (intent2 != null) {
            intent2.removeExtra("???");
        }
    }
}
