/*
 * Holds an immutable pair: a timer's id and one run's start time, which TimerStore.records
 * compares against millisecond bounds.
 */
package xyz.meltavan.timer.domain.entities;

/**
 * One run of a timer: the timer's id and when the run started.
 */
public final class TimerRecord {

    private final int id;
    private final long startTime;

    public TimerRecord(int id, long startTime) {
        this.id = id;
        this.startTime = startTime;
    }

    public int getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }
}
