/*
 * Stand-in for the puzzle library's PuzzleLayout (com.xiaopo.flying:puzzle), which is not served
 * here. A small working replacement: a layout cuts the unit square (the view's rectangle, scaled
 * by the view) into convex polygon areas.
 */
package com.xiaopo.flying.puzzle;

import java.util.ArrayList;
import java.util.List;

public abstract class PuzzleLayout {

    /** Areas as convex polygons in the unit square: x, y of each corner, clockwise on screen. */
    private final List<float[]> areas = new ArrayList<>();

    protected PuzzleLayout() {
        areas.add(new float[]{0, 0, 1, 0, 1, 1, 0, 1});
    }

    public int getAreaCount() {
        return areas.size();
    }

    float[] getArea(int index) {
        return areas.get(index);
    }

    /**
     * Cuts an area with a line across its bounds: a horizontal cut runs from the left edge at
     * {@code start} of the bounds' height to the right edge at {@code end}; a vertical one from the
     * top at {@code start} of the width to the bottom at {@code end}. Equal ends cut straight.
     * The upper (left) part keeps the index, the other part is appended.
     */
    protected void cut(int index, boolean horizontal, float start, float end) {
        float[] area = areas.get(index);
        float l = 1, t = 1, r = 0, b = 0;
        for (int i = 0; i < area.length; i += 2) {
            l = Math.min(l, area[i]);
            r = Math.max(r, area[i]);
            t = Math.min(t, area[i + 1]);
            b = Math.max(b, area[i + 1]);
        }
        // Directed so that the kept part lies left of the direction, as seen on screen.
        float[] line = horizontal
                ? new float[]{l, t + start * (b - t), r, t + end * (b - t)}
                : new float[]{l + end * (r - l), b, l + start * (r - l), t};
        areas.set(index, clip(area, line[0], line[1], line[2], line[3]));
        areas.add(clip(area, line[2], line[3], line[0], line[1]));
    }

    /** The part of a convex polygon on the left of the directed line (x1, y1) to (x2, y2). */
    private static float[] clip(float[] area, float x1, float y1, float x2, float y2) {
        int n = area.length / 2;
        float[] side = new float[n];
        for (int i = 0; i < n; i++) {
            float d = (x2 - x1) * (area[2 * i + 1] - y1) - (y2 - y1) * (area[2 * i] - x1);
            side[i] = Math.abs(d) < 1e-6f ? 0 : d;
        }
        float[] out = new float[2 * n + 2];
        int count = 0;
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            if (side[i] <= 0) {
                out[count++] = area[2 * i];
                out[count++] = area[2 * i + 1];
            }
            if (side[i] * side[j] < 0) {
                float f = side[i] / (side[i] - side[j]);
                out[count++] = area[2 * i] + f * (area[2 * j] - area[2 * i]);
                out[count++] = area[2 * i + 1] + f * (area[2 * j + 1] - area[2 * i + 1]);
            }
        }
        float[] polygon = new float[count];
        System.arraycopy(out, 0, polygon, 0, count);
        return polygon;
    }
}
