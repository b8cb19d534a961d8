/*
 * Wraps the records for a summary in exactly one of two forms. The private constructor and the
 * permits clause let only ListData and ArrayData extend it, so a consumer can tell them apart with
 * instanceof or a pattern switch. The items are untyped; AnalyseViewModel passes its record lists
 * as ListData.
 */
package xyz.meltavan.timer.domain.usecases.analyse;

import java.util.List;

/**
 * The records that a summary counts, as a list or as an array.
 */
public abstract sealed class SummaryData permits SummaryData.ListData, SummaryData.ArrayData {

    private SummaryData() {
    }

    public static final class ListData extends SummaryData {

        private final List<?> items;

        public ListData(List<?> items) {
            this.items = items;
        }

        public List<?> getItems() {
            return items;
        }
    }

    public static final class ArrayData extends SummaryData {

        private final Object[] items;

        public ArrayData(Object[] items) {
            this.items = items;
        }

        public Object[] getItems() {
            return items;
        }
    }
}
