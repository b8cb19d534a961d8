/*
 * Holds one theme's values, fixed at construction: a string resource id for its name and four
 * colours as ARGB ints. The constructor is package-private, so themes are made only in this
 * package, in ColorThemeProvider's list.
 */
package xyz.meltavan.theme;

/**
 * The colours of one theme; its name is a string resource.
 */
public final class ColorTheme {

    /**
     * A string resource id, not text; resolve it through a Context to show it.
     */
    private final int name;
    /**
     * ARGB colour; e.g. 0xFF3F51B5 has alpha FF and so is fully opaque.
     */
    private final int colorPrimary;
    private final int selectedDayBackgroundColor;
    private final int todayBackgroundColor;
    private final int todayTextColor;

    ColorTheme(int name, int colorPrimary, int selectedDayBackgroundColor, int todayBackgroundColor, int todayTextColor) {
        this.name = name;
        this.colorPrimary = colorPrimary;
        this.selectedDayBackgroundColor = selectedDayBackgroundColor;
        this.todayBackgroundColor = todayBackgroundColor;
        this.todayTextColor = todayTextColor;
    }

    public int getName() {
        return name;
    }

    public int getColorPrimary() {
        return colorPrimary;
    }

    public int getSelectedDayBackgroundColor() {
        return selectedDayBackgroundColor;
    }

    public int getTodayBackgroundColor() {
        return todayBackgroundColor;
    }

    public int getTodayTextColor() {
        return todayTextColor;
    }
}
