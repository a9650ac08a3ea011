package collage.editor.app.layout.template;

import app.puzzle.layout.first.TemplateLayoutA;

/** One area: the whole square (a single template). */
public class SquarePuzzleLayout extends TemplateLayoutA {
    public SquarePuzzleLayout(int templateId) {
        super(templateId);
    }
}
