package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter7 extends BaseFilter {
    public PresetFilter7(Context context) { super(context); }
}
