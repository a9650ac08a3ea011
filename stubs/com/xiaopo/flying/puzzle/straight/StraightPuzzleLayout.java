/*
 * Stand-in for the puzzle library's straight layout base (com.xiaopo.flying:puzzle), which is not
 * served here. Its layouts cut with axis-parallel lines only.
 */
package com.xiaopo.flying.puzzle.straight;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public abstract class StraightPuzzleLayout extends PuzzleLayout {

    /**
     * Cuts an area into strips at the given ascending fractions of its height (horizontal) or
     * width: the first strip keeps the index, the others are appended in order.
     */
    protected void cutStraight(int index, boolean horizontal, float... ratios) {
        float done = 0;
        for (float ratio : ratios) {
            float at = (ratio - done) / (1 - done);
            cut(index, horizontal, at, at);
            index = getAreaCount() - 1;
            done = ratio;
        }
    }
}
