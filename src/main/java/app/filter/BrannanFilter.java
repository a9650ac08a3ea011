/*
 * Binds process to sampler 2, blowout to 3, contrast to 4, luma to 5 and screen to 6. The curves
 * run process then contrast. The screen map is scaled to 30% before screening, then multiplied by
 * blowout. The luma map's red channel decides how much colour survives.
 */
package app.filter;

import android.content.Context;

/** BRANNAN: process and contrast curves, a screened glow, a blow-out, saturation by luma. */
public class BrannanFilter extends BaseFilter {
    public BrannanFilter(Context context) {
        super(context, "    c = curve(inputImageTexture4, curve(inputImageTexture2, c));\n"
                + "    c = screen(c, tex(inputImageTexture6) * .3) * tex(inputImageTexture3);\n"
                + "    c = mix(vec3(luma(c)), c, grad(inputImageTexture5, luma(c)).r);",
                FilterResources.brannan_process,
                FilterResources.brannan_blowout,
                FilterResources.brannan_contrast,
                FilterResources.brannan_luma,
                FilterResources.brannan_screen);
    }
}
