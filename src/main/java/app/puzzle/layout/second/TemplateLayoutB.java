package app.puzzle.layout.second;

import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout;

public abstract class TemplateLayoutB extends StraightPuzzleLayout {
    protected int templateId;
    public TemplateLayoutB(int templateId) { this.templateId = templateId; }
    public int getTemplateId() { return templateId; }
}
