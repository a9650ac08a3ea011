/*
 * smoothstep steepens the mid-tones before the curve map on sampler 2. The vignette on sampler 3
 * then multiplies the result.
 */
package app.filter;

import android.content.Context;

/** LOMOFI: added contrast, its curves and a vignette. */
public class LomoFiFilter extends BaseFilter {
    public LomoFiFilter(Context context) {
        super(context, "    c = curve(inputImageTexture2, smoothstep(0.0, 1.0, c)) * tex(inputImageTexture3);",
                FilterResources.lomo_map,
                FilterResources.vignette_map);
    }
}
