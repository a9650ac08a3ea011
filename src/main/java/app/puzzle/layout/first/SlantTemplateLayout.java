/*
 * Stores the template number that a subclass constructor chooses its cuts by, so callers can read
 * it back later.
 */
package app.puzzle.layout.first;

import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

/**
 * A layout cut with tilted lines, in one of its class's templates.
 */
public abstract class SlantTemplateLayout extends SlantPuzzleLayout {

    private final int templateId;

    public SlantTemplateLayout(int templateId) {
        this.templateId = templateId;
    }

    public int getTemplateId() {
        return templateId;
    }
}
