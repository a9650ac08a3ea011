package app.puzzle.factory;

import collage.editor.app.layout.template.PuzzleTemplateSet;
import collage.editor.app.layout.template.RandomPuzzleLayout;
import collage.editor.app.layout.template.SlantPuzzleLayout;
import collage.editor.app.layout.template.SquarePuzzleLayout;
import collage.editor.app.layout.shape.BezierPuzzleLayout;
import collage.editor.app.layout.shape.CirclePuzzleLayout;
import collage.editor.app.layout.shape.DiagonalPuzzleLayout;
import collage.editor.app.layout.shape.FiveLinePuzzleLayout;
import collage.editor.app.layout.shape.FourLinePuzzleLayout;
import collage.editor.app.layout.shape.OneLinePuzzleLayout;
import collage.editor.app.layout.shape.PuzzleLayoutSet;
import collage.editor.app.layout.shape.SixLinePuzzleLayout;
import collage.editor.app.layout.shape.ThreeLinePuzzleLayout;
import collage.editor.app.layout.shape.TwoLinePuzzleLayout;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图模板工厂
 *
 */
public class PuzzleLayoutFactory {

    /**
     * 创建拼图布局
     *
     * @param layoutType  布局类型，0 与非 0 对应两组不同的布局
     * @param pieceCount  拼图块数
     * @param templateId  传给布局构造方法的参数
     *
     * @return 创建的拼图布局
     */
    public static PuzzleLayout createPuzzleLayout(int layoutType, int pieceCount, int templateId) {
        // Type 0 selects the template layouts (square, random, slant). Any other type selects
        // the line and shape layouts. An unknown piece count falls back to the first entry of its
        // group instead of failing.
        if (layoutType == 0) {
            switch (pieceCount) {
                case 1:
                    return new SquarePuzzleLayout(templateId);

                case 2:
                    return new RandomPuzzleLayout(templateId);
                case 3:
                    return new SlantPuzzleLayout(templateId);

                default:
                    return new SquarePuzzleLayout(templateId);
            }
        } else {
            // These piece counts do not follow line count: 3 is five-line, 4 is three-line and 7 is
            // four-line. Changing this mapping changes what every existing caller receives.
            switch (pieceCount) {
                case 1:
                    return new OneLinePuzzleLayout(templateId);
                case 2:
                    return new TwoLinePuzzleLayout(templateId);
                case 3:
                    return new FiveLinePuzzleLayout(templateId);
                case 4:
                    return new ThreeLinePuzzleLayout(templateId);
                case 5:
                    return new DiagonalPuzzleLayout(templateId);
                case 6:
                    return new SixLinePuzzleLayout(templateId);
                case 7:
                    return new FourLinePuzzleLayout(templateId);
                case 8:
                    return new BezierPuzzleLayout(templateId);
                case 9:
                    return new CirclePuzzleLayout(templateId);
                default:
                    return new OneLinePuzzleLayout(templateId);
            }
        }
    }

    /**
     * 创建所有类型的布局
     *
     * @return 所有的布局
     */
    public static List<PuzzleLayout> createAllLayouts() {
        List<PuzzleLayout> puzzleLayouts = new ArrayList<>();
        // Runs for i = 2 through 9 (eight passes). For each i the template layouts come before the
        // shape layouts, so the result is grouped by i first.
        for (int i = 2; i < 10; i++) {

            puzzleLayouts.addAll(PuzzleTemplateSet.getLayouts(i));
            puzzleLayouts.addAll(PuzzleLayoutSet.getLayouts(i));

        }
        return puzzleLayouts;
    }
}
