package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter10 extends BaseFilter {
    public PresetFilter10(Context context) { super(context); }
}
