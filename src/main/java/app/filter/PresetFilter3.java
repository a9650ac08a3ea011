package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter3 extends BaseFilter {
    public PresetFilter3(Context context) { super(context); }
}
