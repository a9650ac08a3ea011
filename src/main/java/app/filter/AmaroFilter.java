/*
 * Binds the curve map to sampler 2, the grain to 3 and the overlay map to 4. The grain is pulled
 * 80% toward mid-grey before overlaying, so it only tints lightly.
 */
package app.filter;

import android.content.Context;

/** AMARO: a light blackboard grain, a centre-lit overlay, then its curves. */
public class AmaroFilter extends BaseFilter {
    public AmaroFilter(Context context) {
        super(context, "    c = overlay(c, mix(vec3(.5), tex(inputImageTexture3), .2));\n"
                + "    c = curve(inputImageTexture2, overlay(c, tex(inputImageTexture4)));",
                FilterResources.amaro_map,
                FilterResources.blackboard_1024,
                FilterResources.overlay_map);
    }
}
