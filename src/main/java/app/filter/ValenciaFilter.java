/*
 * Curves come from sampler 2. The gradient on sampler 3, looked up by luma, is then blended in at
 * 20%.
 */
package app.filter;

import android.content.Context;

/** VALENCIA: faded warm curves and a gradient tint by luma. */
public class ValenciaFilter extends BaseFilter {
    public ValenciaFilter(Context context) {
        super(context, "    c = curve(inputImageTexture2, c);\n"
                + "    c = mix(c, grad(inputImageTexture3, luma(c)), .2);",
                FilterResources.valencia_map,
                FilterResources.valencia_gradient_map);
    }
}
