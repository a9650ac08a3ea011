package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter8 extends BaseFilter {
    public PresetFilter8(Context context) { super(context); }
}
