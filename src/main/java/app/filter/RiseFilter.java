/*
 * The maps are listed as grain, overlay and curves, but applied overlay (3) first, grain (2) at
 * 30% next and curves (4) last. Sampler numbers follow list order, not order of use.
 */
package app.filter;

import android.content.Context;

/** RISE: a centre-lit overlay, half the blackboard grain, then its soft warm curves. */
public class RiseFilter extends BaseFilter {
    public RiseFilter(Context context) {
        super(context, "    c = overlay(c, tex(inputImageTexture3));\n"
                + "    c = curve(inputImageTexture4, mix(c, overlay(c, tex(inputImageTexture2)), .3));",
                FilterResources.blackboard_1024,
                FilterResources.overlay_map,
                FilterResources.rise_map);
    }
}
