/*
 * Passes the template id to the superclass and makes no cut at all, whatever the id.
 */
package collage.editor.app.layout.template;

import app.puzzle.layout.first.SlantTemplateLayout;

/** One area: the whole square (a single template). */
public class SquarePuzzleLayout extends SlantTemplateLayout {
    public SquarePuzzleLayout(int templateId) {
        super(templateId);
    }
}
