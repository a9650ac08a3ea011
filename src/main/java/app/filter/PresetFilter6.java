package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter6 extends BaseFilter {
    public PresetFilter6(Context context) { super(context); }
}
