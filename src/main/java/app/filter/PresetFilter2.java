package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter2 extends BaseFilter {
    public PresetFilter2(Context context) { super(context); }
}
