package collage.editor.app.layout.shape;

import app.puzzle.layout.second.TemplateLayoutB;

public class CirclePuzzleLayout extends TemplateLayoutB {
    public CirclePuzzleLayout(int templateId) { super(templateId); }
}
