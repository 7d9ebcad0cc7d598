package com.ea.nimble;

/**
 * A class whose Nimble log lines are tagged with its own title.
 */
public interface LogSource {
    /**
     * The returned title becomes the android.util.Log tag of this source's lines.
     */
    String getLogSourceTitle();
}
