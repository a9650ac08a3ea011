/*
 * Template 1 halves the square into two rows and cuts each row into thirds. Any other id cuts
 * three rows and halves each. Both give six areas.
 */
package collage.editor.app.layout.shape;

import app.puzzle.layout.second.StraightTemplateLayout;

/** Six areas: 0 three rows of two, 1 two rows of three. */
public class SixLinePuzzleLayout extends StraightTemplateLayout {
    public SixLinePuzzleLayout(int templateId) {
        super(templateId);
        if (templateId == 1) {
            cutStraight(0, true, .5f);
            for (int row = 0; row < 2; row++) cutStraight(row, false, 1 / 3f, 2 / 3f);
        } else {
            cutStraight(0, true, 1 / 3f, 2 / 3f);
            for (int row = 0; row < 3; row++) cutStraight(row, false, .5f);
        }
    }
}
