package collage.editor.app.layout.template;

import app.puzzle.layout.first.TemplateLayoutA;

public class RandomPuzzleLayout extends TemplateLayoutA {
    public RandomPuzzleLayout(int templateId) { super(templateId); }
}
