/*
 * Binds metal to 2, soft light to 3, curves to 4, warm overlay to 5 and colour shift to 6. The
 * colour shift map acts first as a curve. The metal map is pulled 70% toward grey before
 * overlaying, and the curve map comes before the warm overlay.
 */
package app.filter;

import android.content.Context;

/** TOASTER: a colour shift, warm soft light over metal, its curves and a warm overlay. */
public class ToasterFilter extends BaseFilter {
    public ToasterFilter(Context context) {
        super(context, "    c = soft(curve(inputImageTexture6, c), tex(inputImageTexture3));\n"
                + "    c = overlay(c, mix(vec3(.5), tex(inputImageTexture2), .3));\n"
                + "    c = overlay(curve(inputImageTexture4, c), tex(inputImageTexture5));",
                FilterResources.toaster_metal,
                FilterResources.toaster_soft_light,
                FilterResources.toaster_curves,
                FilterResources.toaster_overlay_map_warm,
                FilterResources.toaster_color_shift);
    }
}
