package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter14 extends BaseFilter {
    public PresetFilter14(Context context) { super(context); }
}
