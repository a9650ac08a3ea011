package app.filter;

import android.content.Context;

/** VALENCIA: faded warm curves and a gradient tint by luma. */
public class PresetFilter14 extends BaseFilter {
    public PresetFilter14(Context context) {
        super(context, "    c = curve(inputImageTexture2, c);\n"
                + "    c = mix(c, grad(inputImageTexture3, luma(c)), .2);",
                FilterResources.valencia_map,
                FilterResources.valencia_gradient_map);
    }
}
