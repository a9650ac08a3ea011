package app.filter;

import android.content.Context;

/** NORMAL: passes the image through. */
public class PresetFilter0 extends BaseFilter {
    public PresetFilter0(Context context) {
        super(context, "");
    }
}
