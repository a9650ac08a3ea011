/*
 * Sets up one of three straight-cut layouts: the template id goes to the superclass first, then
 * the matching branch makes its cutStraight calls in order.
 */
package collage.editor.app.layout.shape;

import app.puzzle.layout.second.StraightTemplateLayout;

/** Four areas: 0 a 2x2 grid, 1 four columns, 2 a wide top over three. */
public class ThreeLinePuzzleLayout extends StraightTemplateLayout {
    public ThreeLinePuzzleLayout(int templateId) {
        super(templateId);
        switch (templateId) {
            case 1: cutStraight(0, false, .25f, .5f, .75f); break;
            case 2: cutStraight(0, true, .6f); cutStraight(1, false, 1 / 3f, 2 / 3f); break;
            // Any id other than 1 or 2, negatives included, lands here and gets template 0's cuts.
            default: cutStraight(0, true, .5f); cutStraight(0, false, .5f); cutStraight(1, false, .5f);
        }
    }
}
