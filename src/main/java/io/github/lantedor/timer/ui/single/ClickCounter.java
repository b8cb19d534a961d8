/*
 * Holds an int count, zero at first, that code in this package reads and writes directly.
 */
package io.github.lantedor.timer.ui.single;

final class ClickCounter {

    int count;
}
