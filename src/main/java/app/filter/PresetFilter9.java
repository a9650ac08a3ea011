package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter9 extends BaseFilter {
    public PresetFilter9(Context context) { super(context); }
}
