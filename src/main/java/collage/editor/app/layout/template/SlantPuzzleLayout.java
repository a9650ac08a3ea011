/*
 * Sets up one of three slant-cut layouts by passing the id to the superclass and then making two
 * cut calls chosen by the id.
 */
package collage.editor.app.layout.template;

import app.puzzle.layout.first.SlantTemplateLayout;

/** Three areas: 0 a tilted top over two tilted halves, 1 three tilted columns, 2 a tilted left beside two tilted halves. */
public class SlantPuzzleLayout extends SlantTemplateLayout {
    public SlantPuzzleLayout(int templateId) {
        super(templateId);
        switch (templateId) {
            case 1: cut(0, false, .3f, .4f); cut(1, false, .45f, .5f); break;
            case 2: cut(0, false, .55f, .45f); cut(1, true, .4f, .6f); break;
            // Ids other than 1 and 2 reach this branch and give template 0.
            default: cut(0, true, .45f, .55f); cut(1, false, .6f, .4f);
        }
    }
}
