package collage.editor.app.layout.shape;

import app.puzzle.layout.second.TemplateLayoutB;

public class TwoLinePuzzleLayout extends TemplateLayoutB {
    public TwoLinePuzzleLayout(int templateId) { super(templateId); }
}
