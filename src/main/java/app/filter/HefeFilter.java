/*
 * The edge burn (2) multiplies before the curves (3). The gradient (4), looked up by luma, is
 * mixed in at 30%, followed by soft light (5) and a 30% overlay of the metal map (6).
 */
package app.filter;

import android.content.Context;

/** HEFE: burnt edges, its curves, a gradient tint by luma, soft light and metal. */
public class HefeFilter extends BaseFilter {
    public HefeFilter(Context context) {
        super(context, "    c = curve(inputImageTexture3, c * tex(inputImageTexture2));\n"
                + "    c = soft(mix(c, grad(inputImageTexture4, luma(c)), .3), tex(inputImageTexture5));\n"
                + "    c = mix(c, overlay(c, tex(inputImageTexture6)), .3);",
                FilterResources.edge_burn,
                FilterResources.hefe_map,
                FilterResources.hefe_gradient_map,
                FilterResources.hefe_soft_light,
                FilterResources.hefe_metal);
    }
}
