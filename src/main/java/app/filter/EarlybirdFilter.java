/*
 * Binds curves to 2, overlay to 3, vignette to 4, blowout to 5 and tone map to 6. The vignette
 * applies at 70% strength by mixing c with c times the vignette. Soft light with the blowout comes
 * just before the last curve.
 */
package app.filter;

import android.content.Context;

/** EARLYBIRD: curves, a warm overlay, a vignette, a blown-out centre, then its tone map. */
public class EarlybirdFilter extends BaseFilter {
    public EarlybirdFilter(Context context) {
        super(context, "    c = overlay(curve(inputImageTexture2, c), tex(inputImageTexture3));\n"
                + "    c = mix(c, c * tex(inputImageTexture4), .7);\n"
                + "    c = curve(inputImageTexture6, soft(c, tex(inputImageTexture5)));",
                FilterResources.early_bird_curves,
                FilterResources.earlybird_overlay_map,
                FilterResources.vignette_map,
                FilterResources.earlybird_blowout,
                FilterResources.earlybird_map);
    }
}
