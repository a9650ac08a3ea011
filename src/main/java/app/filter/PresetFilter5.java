package app.filter;

import android.content.Context;

/* SKELETON */
public class PresetFilter5 extends BaseFilter {
    public PresetFilter5(Context context) { super(context); }
}
