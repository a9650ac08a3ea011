/*
 * Uses the same single-curve body as other presets; only the map bound to sampler 2 differs.
 */
package app.filter;

import android.content.Context;

/** NASHVILLE: its pink-lifted curves. */
public class NashvilleFilter extends BaseFilter {
    public NashvilleFilter(Context context) {
        super(context, "    c = curve(inputImageTexture2, c);",
                FilterResources.nashville_map);
    }
}
