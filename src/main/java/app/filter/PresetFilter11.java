package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter11 extends BaseFilter {
    public PresetFilter11(Context context) { super(context); }
}
