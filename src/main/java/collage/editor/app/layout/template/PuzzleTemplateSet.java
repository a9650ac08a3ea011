/*
 * Builds fresh layout instances on every call, choosing the layout class by piece count and making
 * one instance for each template id from 0 to 2.
 */
package collage.editor.app.layout.template;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The template layouts (type 0), by area count: every template of the class with that many areas. */
public class PuzzleTemplateSet {
    public static List<PuzzleLayout> getLayouts(int pieceCount) {
        switch (pieceCount) {
            case 1:
                // Arrays.asList lists are fixed-size, so in these three cases callers can replace
                // entries but cannot add or remove them.
                return Arrays.asList(new SquarePuzzleLayout(0));
            case 2:
                return Arrays.asList(new RandomPuzzleLayout(0), new RandomPuzzleLayout(1), new RandomPuzzleLayout(2));
            case 3:
                return Arrays.asList(new SlantPuzzleLayout(0), new SlantPuzzleLayout(1), new SlantPuzzleLayout(2));
            default:
                // Counts below 1 or above 3 get an empty, modifiable list, never null.
                return new ArrayList<>();
        }
    }
}
