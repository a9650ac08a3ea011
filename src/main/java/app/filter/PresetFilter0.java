package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter0 extends BaseFilter {
    public PresetFilter0(Context context) { super(context); }
}
