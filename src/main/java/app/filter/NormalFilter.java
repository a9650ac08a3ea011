/*
 * Has no maps and an empty body, so the shader outputs the sampled colour.
 */
package app.filter;

import android.content.Context;

/** NORMAL: passes the image through. */
public class NormalFilter extends BaseFilter {
    public NormalFilter(Context context) {
        super(context, "");
    }
}
