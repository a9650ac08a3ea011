/* SKELETON */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.util.AttributeSet;

public class SquarePuzzleView extends PuzzleView {
    public SquarePuzzleView(Context context) { super(context); }
    public SquarePuzzleView(Context context, AttributeSet attrs) { super(context, attrs); }
}
