/*
 * Template 0 cuts rows in thirds, then cuts rows 0 and 2 in thirds: 3 + 1 + 3. Template 1 halves
 * first, then cuts area 0 in thirds and area 1 in quarters: 3 + 4. Any other id follows template
 * 0.
 */
package collage.editor.app.layout.shape;

import app.puzzle.layout.second.StraightTemplateLayout;

/** Seven areas: 0 three, one and three in rows, 1 three beside four. */
public class FourLinePuzzleLayout extends StraightTemplateLayout {
    public FourLinePuzzleLayout(int templateId) {
        super(templateId);
        if (templateId == 1) {
            cutStraight(0, false, .5f);
            cutStraight(0, true, 1 / 3f, 2 / 3f);
            cutStraight(1, true, .25f, .5f, .75f);
        } else {
            cutStraight(0, true, 1 / 3f, 2 / 3f);
            cutStraight(0, false, 1 / 3f, 2 / 3f);
            cutStraight(2, false, 1 / 3f, 2 / 3f);
        }
    }
}
