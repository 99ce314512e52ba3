/*
 * Stand-in for Advanced Luban (me.shaohui.advancedluban), which no registry here serves: only the
 * members the app calls. See Luban.
 */
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
