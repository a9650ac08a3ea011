package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter16 extends BaseFilter {
    public PresetFilter16(Context context) { super(context); }
}
