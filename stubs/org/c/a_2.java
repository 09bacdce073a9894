package org.c;

import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * Stand-in for the maker's statistics uploader (org.c.a_2, the name its caller uses). An upload
 * writes its header (e: version, d_3, c_3) and its data sources (f) to the log only; nothing
 * leaves the machine.
 */
public class a_2 {
    /** Debug switch: uploads are skipped while it is set. */
    public static boolean a;

    public Context b;
    public String e;
    public int d_3;
    public int c_3;
    public List f;

    public a_2(Context context) {
        b = context.getApplicationContext();
    }

    /** Uploads to the default address. */
    public void a() {
        record("default");
    }

    /** Uploads to url; true when it was not taken, so the caller falls back to the default. */
    public boolean a(String url) {
        record(url);
        return false;
    }

    private void record(String target) {
        Log.i("StatsUpload", "upload stand-in to " + target + ": version " + e + ", " + d_3 + "/" + c_3
                + ", data " + f);
    }
}
