package collage.editor.app.layout.shape;

import app.puzzle.layout.second.TemplateLayoutB;

public class BezierPuzzleLayout extends TemplateLayoutB {
    public BezierPuzzleLayout(int templateId) { super(templateId); }
}
