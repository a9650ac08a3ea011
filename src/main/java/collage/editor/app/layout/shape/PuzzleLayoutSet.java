/*
 * Maps a requested area count to new layout objects, one per template of the matching class. Every
 * call builds fresh instances that a caller may change freely. Counts outside 1 to 9, including
 * zero and negatives, give an empty list. The other lists come from Arrays.asList and are fixed in
 * size, so elements can be replaced but not added or removed.
 */
package collage.editor.app.layout.shape;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The line and shape layouts (type 1), by area count: every template of the class with that many areas. */
public class PuzzleLayoutSet {
    public static List<PuzzleLayout> getLayouts(int pieceCount) {
        switch (pieceCount) {
            case 1:
                return Arrays.asList(new OneLinePuzzleLayout(0));
            case 2:
                // The template ids here must be ones the class's constructor recognises; an id it
                // does not know repeats that class's default template.
                return Arrays.asList(new TwoLinePuzzleLayout(0), new TwoLinePuzzleLayout(1), new TwoLinePuzzleLayout(2));
            case 3:
                return Arrays.asList(new FiveLinePuzzleLayout(0), new FiveLinePuzzleLayout(1),
                        new FiveLinePuzzleLayout(2), new FiveLinePuzzleLayout(3));
            case 4:
                return Arrays.asList(new ThreeLinePuzzleLayout(0), new ThreeLinePuzzleLayout(1), new ThreeLinePuzzleLayout(2));
            case 5:
                return Arrays.asList(new DiagonalPuzzleLayout(0), new DiagonalPuzzleLayout(1), new DiagonalPuzzleLayout(2));
            case 6:
                return Arrays.asList(new SixLinePuzzleLayout(0), new SixLinePuzzleLayout(1));
            case 7:
                return Arrays.asList(new FourLinePuzzleLayout(0), new FourLinePuzzleLayout(1));
            case 8:
                return Arrays.asList(new BezierPuzzleLayout(0), new BezierPuzzleLayout(1));
            case 9:
                return Arrays.asList(new CirclePuzzleLayout(0), new CirclePuzzleLayout(1));
            // A new ArrayList each time, so an empty result is never shared between callers.
            default:
                return new ArrayList<>();
        }
    }
}
