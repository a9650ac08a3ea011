/*
 * One map on sampler 2 remaps each channel on its own; the body is the plain curve step.
 */
package app.filter;

import android.content.Context;

/** LORDKELVIN: warm, faded curves. */
public class LordKelvinFilter extends BaseFilter {
    public LordKelvinFilter(Context context) {
        super(context, "    c = curve(inputImageTexture2, c);",
                FilterResources.kelvin_map);
    }
}
