/*
 * The background map (2) multiplies at half strength before the overlay (3). The curve map (4)
 * comes last, shaping the blended result.
 */
package app.filter;

import android.content.Context;

/** HUDSON: a cool background tint, a centre-lit overlay, then its curves. */
public class HudsonFilter extends BaseFilter {
    public HudsonFilter(Context context) {
        super(context, "    c = overlay(mix(c, c * tex(inputImageTexture2), .5), tex(inputImageTexture3));\n"
                + "    c = curve(inputImageTexture4, c);",
                FilterResources.hudson_background,
                FilterResources.overlay_map,
                FilterResources.hudson_map);
    }
}
