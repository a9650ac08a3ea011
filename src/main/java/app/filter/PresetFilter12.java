package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter12 extends BaseFilter {
    public PresetFilter12(Context context) { super(context); }
}
