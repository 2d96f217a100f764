package com.norrevex.genesisapp.widgets.snackbar;

/**
 * How long a Snackbar shows, in milliseconds; INFINITE until it is dismissed.
 */
public enum Duration {
    SHORT(2000),
    LONG(3500),
    INFINITE(-1);

    private final long millis;

    Duration(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }
}
