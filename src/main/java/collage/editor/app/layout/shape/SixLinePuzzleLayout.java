package collage.editor.app.layout.shape;

import app.puzzle.layout.second.TemplateLayoutB;

public class SixLinePuzzleLayout extends TemplateLayoutB {
    public SixLinePuzzleLayout(int templateId) { super(templateId); }
}
