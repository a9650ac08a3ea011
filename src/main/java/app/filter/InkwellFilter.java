/*
 * Grey comes from luma first; the single map on sampler 2 then curves all three equal channels.
 */
package app.filter;

import android.content.Context;

/** INKWELL: black and white through its curve. */
public class InkwellFilter extends BaseFilter {
    public InkwellFilter(Context context) {
        super(context, "    c = curve(inputImageTexture2, vec3(luma(c)));",
                FilterResources.inkwell_map);
    }
}
