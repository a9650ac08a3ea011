package app.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/* SKELETON */
public class BaseFilter extends GPUImageFilter {
    public BaseFilter(Context context) { super(); }
}
