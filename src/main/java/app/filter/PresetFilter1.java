package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter1 extends BaseFilter {
    public PresetFilter1(Context context) { super(context); }
}
