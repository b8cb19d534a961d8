/*
 * Immutable row data for one toolbox tool. The id is what a tap reports, and the summary may be
 * null.
 */
package io.github.lantedor.timer.ui.toolbox;

/**
 * A tool of the toolbox: the id of its action, its title and an optional summary.
 */
final class ToolItem {

    private final int id;
    private final String title;
    private final String summary;

    ToolItem(int id, String title, String summary) {
        this.id = id;
        this.title = title;
        this.summary = summary;
    }

    int getId() {
        return id;
    }

    String getTitle() {
        return title;
    }

    String getSummary() {
        return summary;
    }
}
