package app.filter;

import android.content.Context;

/** 1977: its rosy curves and a screened blow-out. */
public class PresetFilter16 extends BaseFilter {
    public PresetFilter16(Context context) {
        super(context, "    c = screen(curve(inputImageTexture2, c), tex(inputImageTexture3) * .4);",
                FilterResources.map_1977,
                FilterResources.blowout_1977);
    }
}
