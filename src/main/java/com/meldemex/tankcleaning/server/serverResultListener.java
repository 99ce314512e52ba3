package com.meldemex.tankcleaning.server;

/**
 * Interface to get server responce
 */

public interface serverResultListener {
    /**
     * Gets the trimmed response body, or null when the request failed; it runs off the main
     * thread.
     */
    void onComplete(String result);
}
