/*
 * The vignette is mixed halfway toward white, so the corners darken only half as much as the map
 * alone would.
 */
package app.filter;

import android.content.Context;

/** WALDEN: washed-out curves under half a vignette. */
public class WaldenFilter extends BaseFilter {
    public WaldenFilter(Context context) {
        super(context, "    c = curve(inputImageTexture2, c) * mix(vec3(1.0), tex(inputImageTexture3), .5);",
                FilterResources.walden_map,
                FilterResources.vignette_map);
    }
}
