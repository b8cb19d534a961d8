/*
 * Resolves a timer id to its display title.
 */
package io.github.lantedor.timer.ui.analyse;

/**
 * Gives the title of a timer by its id.
 */
interface ItemTitleProvider {

    String getTitleForId(int id);
}
