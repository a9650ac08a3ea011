/*
 * Sets up one of three slant-cut layouts: the id goes to the superclass, then one cut call runs
 * for that id.
 */
package collage.editor.app.layout.template;

import app.puzzle.layout.first.SlantTemplateLayout;

/** Two areas: 0 a tilted vertical cut, 1 a tilted horizontal cut, 2 corner to corner. */
public class RandomPuzzleLayout extends SlantTemplateLayout {
    public RandomPuzzleLayout(int templateId) {
        super(templateId);
        switch (templateId) {
            case 1: cut(0, true, .6f, .4f); break;
            case 2: cut(0, false, 0, 1); break;
            // Any id but 1 or 2 builds template 0.
            default: cut(0, false, .4f, .6f);
        }
    }
}
