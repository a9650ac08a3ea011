/*
 * Every template makes three cuts: a first split, a cut of area 0 or 1, then one more. Template 0
 * goes 2, 3, then 5 areas. Ids other than 1 and 2 fall back to template 0.
 */
package collage.editor.app.layout.shape;

import app.puzzle.layout.second.StraightTemplateLayout;

/** Five areas: 0 two over three, 1 two beside three, 2 one over two rows of two. */
public class DiagonalPuzzleLayout extends StraightTemplateLayout {
    public DiagonalPuzzleLayout(int templateId) {
        super(templateId);
        switch (templateId) {
            case 1: cutStraight(0, false, .5f); cutStraight(0, true, .5f); cutStraight(1, true, 1 / 3f, 2 / 3f); break;
            case 2: cutStraight(0, true, 1 / 3f, 2 / 3f); cutStraight(1, false, .5f); cutStraight(2, false, .5f); break;
            default: cutStraight(0, true, .5f); cutStraight(0, false, .5f); cutStraight(1, false, 1 / 3f, 2 / 3f);
        }
    }
}
