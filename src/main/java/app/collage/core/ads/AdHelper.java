/*
 * Keeps one lazily created instance in a static field shared by every caller. release() clears
 * that field, so the next getInstance call builds a new object.
 */
package app.collage.core.ads;

import android.content.Context;

/**
 * The ad state shared by the screens. A screen that closes for good calls release(), so the next
 * getInstance starts afresh.
 */
public class AdHelper {

    private static AdHelper instance;

    private AdHelper() {
    }

    public static AdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    public void release() {
        instance = null;
    }
}
