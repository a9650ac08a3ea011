/*
 * Applies the overlay map (3), then the curve map (4), then multiplies by the vignette (2), which
 * is listed first although applied last.
 */
package app.filter;

import android.content.Context;

/** SIERRA: a centre-lit overlay, faded curves and its own vignette. */
public class SierraFilter extends BaseFilter {
    public SierraFilter(Context context) {
        super(context, "    c = curve(inputImageTexture4, overlay(c, tex(inputImageTexture3))) * tex(inputImageTexture2);",
                FilterResources.sierra_vignette,
                FilterResources.overlay_map,
                FilterResources.sierra_map);
    }
}
