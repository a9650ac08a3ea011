package collage.editor.app.layout.shape;

import app.puzzle.layout.second.TemplateLayoutB;

public class OneLinePuzzleLayout extends TemplateLayoutB {
    public OneLinePuzzleLayout(int templateId) { super(templateId); }
}
