/* SKELETON */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

public class PuzzleView extends View {
    public PuzzleView(Context context) { super(context); }
    public PuzzleView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setPuzzleLayout(PuzzleLayout layout) {}
    public void setTouchEnable(boolean enable) {}
    public void setNeedDrawLine(boolean need) {}
    public void setNeedDrawOuterLine(boolean need) {}
    public void setLineSize(int size) {}
    public int getLineSize() { return 0; }
    public void setLineColor(int color) {}
    public void setSelectedLineColor(int color) {}
    public void setHandleBarColor(int color) {}
    public void setAnimateDuration(int duration) {}
    public void setPiecePadding(float padding) {}
    public void setPieceRadian(float radian) {}
    public void addPiece(Bitmap bitmap) {}
    public void replace(Bitmap bitmap) {}
    public void rotate(float degrees) {}
    public void flipHorizontally() {}
    public void flipVertically() {}
    public void clearHandling() {}
    public boolean getSelectedPiece() { return false; }
}
