package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter15 extends BaseFilter {
    public PresetFilter15(Context context) { super(context); }
}
