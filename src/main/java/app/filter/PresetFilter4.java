package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter4 extends BaseFilter {
    public PresetFilter4(Context context) { super(context); }
}
