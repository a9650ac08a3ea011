package collage.editor.app.layout.template;

import app.puzzle.layout.first.TemplateLayoutA;

public class SlantPuzzleLayout extends TemplateLayoutA {
    public SlantPuzzleLayout(int templateId) { super(templateId); }
}
