/*
 * Lets a hosted screen ask for pro status and open the pro page.
 */
package io.github.lantedor.timer.ui;

/**
 * What the screens hosted by MainActivity ask of it.
 */
public interface MainActivityCallback {

    boolean isPro();

    void openProPage();
}
