package collage.editor.app.layout.shape;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayoutSet {
    public static List<PuzzleLayout> getLayouts(int pieceCount) { return new ArrayList<>(); }
}
