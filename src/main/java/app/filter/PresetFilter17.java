package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter17 extends BaseFilter {
    public PresetFilter17(Context context) { super(context); }
}
