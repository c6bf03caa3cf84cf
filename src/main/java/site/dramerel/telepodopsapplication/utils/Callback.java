package site.dramerel.telepodopsapplication.utils;

/**
 * A callback method abstraction. Used when asynchronous method need to notify the result.
 */
public interface Callback {
    /**
     * Called when the asynchronous work finishes. It passes no result or error.
     */
    void complete();
}
