package app.puzzle.layout.first;

import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

public abstract class TemplateLayoutA extends SlantPuzzleLayout {
    protected int templateId;
    public TemplateLayoutA(int templateId) { this.templateId = templateId; }
    public int getTemplateId() { return templateId; }
}
