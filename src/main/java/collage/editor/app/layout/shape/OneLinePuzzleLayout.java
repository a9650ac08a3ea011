/*
 * Makes no cuts at all, so the template id passed in is only recorded.
 */
package collage.editor.app.layout.shape;

import app.puzzle.layout.second.StraightTemplateLayout;

/** One area: the whole square (a single template). */
public class OneLinePuzzleLayout extends StraightTemplateLayout {
    public OneLinePuzzleLayout(int templateId) {
        super(templateId);
    }
}
