/*
 * Template 1 first makes four rows at quarters, then splits row 1 into thirds and the other rows
 * in half: 2 + 3 + 2 + 2 = 9. Any other id gives a 3x3 grid from thirds both ways.
 */
package collage.editor.app.layout.shape;

import app.puzzle.layout.second.StraightTemplateLayout;

/** Nine areas: 0 a 3x3 grid, 1 rows of two, three, two and two. */
public class CirclePuzzleLayout extends StraightTemplateLayout {
    public CirclePuzzleLayout(int templateId) {
        super(templateId);
        if (templateId == 1) {
            cutStraight(0, true, .25f, .5f, .75f);
            for (int row = 0; row < 4; row++) {
                if (row == 1) cutStraight(row, false, 1 / 3f, 2 / 3f);
                else cutStraight(row, false, .5f);
            }
        } else {
            cutStraight(0, true, 1 / 3f, 2 / 3f);
            for (int row = 0; row < 3; row++) cutStraight(row, false, 1 / 3f, 2 / 3f);
        }
    }
}
