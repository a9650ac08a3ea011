/*
 * Keeps the template number a subclass built its straight cuts from; the number never changes
 * after construction.
 */
package app.puzzle.layout.second;

import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout;

/**
 * A layout cut with straight lines, in one of its class's templates.
 */
public abstract class StraightTemplateLayout extends StraightPuzzleLayout {

    private final int templateId;

    public StraightTemplateLayout(int templateId) {
        this.templateId = templateId;
    }

    public int getTemplateId() {
        return templateId;
    }
}
