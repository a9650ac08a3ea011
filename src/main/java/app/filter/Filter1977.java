/*
 * Curves are on sampler 2 and the blowout on 3. The blowout is scaled to 40% before being screened
 * over the curved colour.
 */
package app.filter;

import android.content.Context;

/** 1977: its rosy curves and a screened blow-out. */
public class Filter1977 extends BaseFilter {
    public Filter1977(Context context) {
        super(context, "    c = screen(curve(inputImageTexture2, c), tex(inputImageTexture3) * .4);",
                FilterResources.map_1977,
                FilterResources.blowout_1977);
    }
}
