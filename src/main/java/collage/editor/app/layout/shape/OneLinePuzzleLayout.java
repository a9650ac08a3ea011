package collage.editor.app.layout.shape;

import app.puzzle.layout.second.TemplateLayoutB;

/** One area: the whole square (a single template). */
public class OneLinePuzzleLayout extends TemplateLayoutB {
    public OneLinePuzzleLayout(int templateId) {
        super(templateId);
    }
}
