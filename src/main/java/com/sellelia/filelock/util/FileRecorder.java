package com.sellelia.filelock.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Tells the media store that a path changed: a scan of a path that is gone drops its entry, a
 * scan of a new file adds it.
 */
public final class FileRecorder {

    public static void record(Context context, File file) {
        // The scan runs asynchronously; with a null MIME type and a null callback, nobody is told
        // when it ends.
        MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
    }
}
