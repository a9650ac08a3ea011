package collage.editor.app.layout.shape;

import app.puzzle.layout.second.TemplateLayoutB;

public class FiveLinePuzzleLayout extends TemplateLayoutB {
    public FiveLinePuzzleLayout(int templateId) { super(templateId); }
}
