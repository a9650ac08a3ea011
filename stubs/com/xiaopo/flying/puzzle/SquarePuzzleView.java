/*
 * Stand-in for the puzzle library's SquarePuzzleView (com.xiaopo.flying:puzzle), which is not
 * served here: a PuzzleView measured as a square as wide as it is given.
 */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.util.AttributeSet;

public class SquarePuzzleView extends PuzzleView {
    public SquarePuzzleView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The library squares the view to the smaller measured side; this stub ignores the height
        // spec.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
