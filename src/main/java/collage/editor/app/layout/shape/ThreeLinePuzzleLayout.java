package collage.editor.app.layout.shape;

import app.puzzle.layout.second.TemplateLayoutB;

public class ThreeLinePuzzleLayout extends TemplateLayoutB {
    public ThreeLinePuzzleLayout(int templateId) { super(templateId); }
}
