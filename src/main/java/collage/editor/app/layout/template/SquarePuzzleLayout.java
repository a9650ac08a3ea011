package collage.editor.app.layout.template;

import app.puzzle.layout.first.TemplateLayoutA;

public class SquarePuzzleLayout extends TemplateLayoutA {
    public SquarePuzzleLayout(int templateId) { super(templateId); }
}
