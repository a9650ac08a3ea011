/*
 * Sets up one of three straight-cut layouts by handing the id to the superclass and then making
 * that id's single cutStraight call.
 */
package collage.editor.app.layout.shape;

import app.puzzle.layout.second.StraightTemplateLayout;

/** Two areas: 0 side by side, 1 stacked, 2 a narrow left column. */
public class TwoLinePuzzleLayout extends StraightTemplateLayout {
    public TwoLinePuzzleLayout(int templateId) {
        super(templateId);
        switch (templateId) {
            case 1: cutStraight(0, true, .5f); break;
            case 2: cutStraight(0, false, 1 / 3f); break;
            // Ids other than 1 and 2 fall here and build template 0.
            default: cutStraight(0, false, .5f);
        }
    }
}
