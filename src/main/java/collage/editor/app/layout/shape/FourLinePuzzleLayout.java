package collage.editor.app.layout.shape;

import app.puzzle.layout.second.TemplateLayoutB;

public class FourLinePuzzleLayout extends TemplateLayoutB {
    public FourLinePuzzleLayout(int templateId) { super(templateId); }
}
