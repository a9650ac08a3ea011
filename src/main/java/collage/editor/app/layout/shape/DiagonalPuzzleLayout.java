package collage.editor.app.layout.shape;

import app.puzzle.layout.second.TemplateLayoutB;

public class DiagonalPuzzleLayout extends TemplateLayoutB {
    public DiagonalPuzzleLayout(int templateId) { super(templateId); }
}
