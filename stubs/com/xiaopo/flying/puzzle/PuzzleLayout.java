/* SKELETON: Stand-in for the puzzle library's layout (to be written). */
package com.xiaopo.flying.puzzle;

public abstract class PuzzleLayout {
    public int getAreaCount() { return 0; }
}
