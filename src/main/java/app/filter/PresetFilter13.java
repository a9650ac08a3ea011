package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter13 extends BaseFilter {
    public PresetFilter13(Context context) { super(context); }
}
