package collage.editor.app.layout.template;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleTemplateSet {
    public static List<PuzzleLayout> getLayouts(int pieceCount) { return new ArrayList<>(); }
}
