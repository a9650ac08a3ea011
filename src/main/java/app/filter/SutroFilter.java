/*
 * Binds metal to 2, soft light to 3, edge burn to 4, curves to 5 and vignette to 6. Soft light and
 * a metal overlay are mixed 70:30, then the edge burn, curves and vignette apply in turn.
 */
package app.filter;

import android.content.Context;

/** SUTRO: soft light, a touch of metal, burnt edges, its curves and a vignette. */
public class SutroFilter extends BaseFilter {
    public SutroFilter(Context context) {
        super(context, "    c = mix(soft(c, tex(inputImageTexture3)), overlay(c, tex(inputImageTexture2)), .3);\n"
                + "    c = curve(inputImageTexture5, c * tex(inputImageTexture4)) * tex(inputImageTexture6);",
                FilterResources.sutro_metal,
                FilterResources.soft_light,
                FilterResources.sutro_edge_burn,
                FilterResources.sutro_curves,
                FilterResources.vignette_map);
    }
}
