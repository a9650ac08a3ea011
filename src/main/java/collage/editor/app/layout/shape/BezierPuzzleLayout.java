/*
 * Cuts the square in half, then cuts each half into quarters across the first cut. Any template id
 * other than 1 gives rows.
 */
package collage.editor.app.layout.shape;

import app.puzzle.layout.second.StraightTemplateLayout;

/** Eight areas: 0 two rows of four, 1 two columns of four. */
public class BezierPuzzleLayout extends StraightTemplateLayout {
    public BezierPuzzleLayout(int templateId) {
        super(templateId);
        boolean rows = templateId != 1;
        cutStraight(0, rows, .5f);
        // Each of the two strips from the first cut gets three cuts at quarters, so 2 × 4 = 8
        // areas.
        for (int strip = 0; strip < 2; strip++) cutStraight(strip, !rows, .25f, .5f, .75f);
    }
}
