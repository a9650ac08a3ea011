/*
 * Every case gives three areas: either thirds one way, or a half followed by area 1 halved the
 * other way. Ids outside 1 to 3 fall back to template 0's columns.
 */
package collage.editor.app.layout.shape;

import app.puzzle.layout.second.StraightTemplateLayout;

/** Three areas: 0 columns, 1 rows, 2 one over two, 3 one beside two. */
public class FiveLinePuzzleLayout extends StraightTemplateLayout {
    public FiveLinePuzzleLayout(int templateId) {
        super(templateId);
        switch (templateId) {
            case 1: cutStraight(0, true, 1 / 3f, 2 / 3f); break;
            case 2: cutStraight(0, true, .5f); cutStraight(1, false, .5f); break;
            case 3: cutStraight(0, false, .5f); cutStraight(1, true, .5f); break;
            default: cutStraight(0, false, 1 / 3f, 2 / 3f);
        }
    }
}
