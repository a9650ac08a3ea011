/*
 * The curve map on sampler 2 comes first, then the full-strength vignette on sampler 3 multiplies
 * every channel.
 */
package app.filter;

import android.content.Context;

/** XPROII: strong cross-process curves under a vignette. */
public class XProIIFilter extends BaseFilter {
    public XProIIFilter(Context context) {
        super(context, "    c = curve(inputImageTexture2, c) * tex(inputImageTexture3);",
                FilterResources.xpro_map,
                FilterResources.vignette_map);
    }
}
