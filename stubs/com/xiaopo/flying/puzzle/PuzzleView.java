/*
 * Stand-in for the puzzle library's PuzzleView (com.xiaopo.flying:puzzle), which is not served
 * here. A small working replacement: draws the layout's areas, each piece's photo centre-cropped
 * in its area (moved in by the padding, corners rounded by the radian), and the lines; a touch
 * selects the piece under the finger and a drag moves its photo inside the area; rotate, flip and
 * replace act on the selected piece. It does not animate.
 */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {

    /** A photo in an area, with its own offset, rotation and flips. */
    private static class Piece {
        final Bitmap bitmap;
        final BitmapShader shader;
        float offsetX, offsetY, rotation;
        boolean flipX, flipY;

        Piece(Bitmap bitmap) {
            this.bitmap = bitmap;
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
    }

    private PuzzleLayout layout;
    private final List<Piece> pieces = new ArrayList<>();
    private int selected = -1;
    private boolean touchEnable = true, needDrawLine, needDrawOuterLine;
    private int lineSize = 4, lineColor = Color.WHITE, selectedLineColor = Color.YELLOW, handleBarColor = Color.YELLOW;
    private float piecePadding, lastX, lastY;
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStyle(Paint.Style.STROKE);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        invalidate();
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void setNeedDrawLine(boolean need) {
        needDrawLine = need;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean need) {
        needDrawOuterLine = need;
        invalidate();
    }

    public void setLineSize(int size) {
        lineSize = size;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedLineColor = color;
        invalidate();
    }

    public void setHandleBarColor(int color) {
        handleBarColor = color;
        invalidate();
    }

    /** Kept for the callers; this stand-in changes pieces at once. */
    public void setAnimateDuration(int duration) {
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        invalidate();
    }

    public void setPieceRadian(float radian) {
        CornerPathEffect corners = radian > 0 ? new CornerPathEffect(radian) : null;
        piecePaint.setPathEffect(corners);
        outlinePaint.setPathEffect(corners);
        invalidate();
    }

    /** Puts the photo into the next empty area. */
    public void addPiece(Bitmap bitmap) {
        if (pieces.size() < layout.getAreaCount()) pieces.add(new Piece(bitmap));
        invalidate();
    }

    public void replace(Bitmap bitmap) {
        // With nothing selected, this stub calls pieces.set(-1, ...) and throws, while the library
        // returns without change; rotate and both flips behave the same way here.
        pieces.set(selected, new Piece(bitmap));
        invalidate();
    }

    public void rotate(float degrees) {
        Piece piece = pieces.get(selected);
        piece.rotation = (piece.rotation + (piece.flipX != piece.flipY ? -degrees : degrees)) % 360;
        invalidate();
    }

    public void flipHorizontally() {
        pieces.get(selected).flipX ^= true;
        invalidate();
    }

    public void flipVertically() {
        pieces.get(selected).flipY ^= true;
        invalidate();
    }

    /** Clears the selection. */
    public void clearHandling() {
        selected = -1;
        invalidate();
    }

    /** Whether a piece is selected. */
    public boolean getSelectedPiece() {
        return selected >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || layout == null) return false;
        float x = event.getX(), y = event.getY();
        // The library also zooms a piece with two fingers and drags the lines between areas; this
        // stub only selects a piece and moves its photo.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            selected = pieceAt(x / getWidth(), y / getHeight());
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && selected >= 0) {
            pieces.get(selected).offsetX += x - lastX;
            pieces.get(selected).offsetY += y - lastY;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** The piece whose area holds the point (unit coordinates), or -1. */
    private int pieceAt(float x, float y) {
        search:
        for (int i = 0; i < pieces.size(); i++) {
            float[] area = layout.getArea(i);
            for (int a = 0; a < area.length; a += 2) {
                int b = (a + 2) % area.length;
                // Clockwise on screen: inside lies on the right of every edge.
                if ((area[b] - area[a]) * (y - area[a + 1]) - (area[b + 1] - area[a + 1]) * (x - area[a]) < 0) continue search;
            }
            return i;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layout == null) return;
        RectF bounds = new RectF();
        for (int i = 0; i < pieces.size(); i++) {
            Path path = path(polygon(i));
            path.computeBounds(bounds, true);
            drawPiece(canvas, pieces.get(i), path, bounds);
        }
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineSize);
        float w = getWidth(), h = getHeight();
        if (needDrawLine) {
            for (int i = 0; i < layout.getAreaCount(); i++) {
                float[] area = layout.getArea(i);
                for (int a = 0; a < area.length; a += 2) {
                    int b = (a + 2) % area.length;
                    // Sides on the square's border keep exact 0 and 1 through the cuts.
                    boolean outer = (area[a] == area[b] && (area[a] == 0 || area[a] == 1))
                            || (area[a + 1] == area[b + 1] && (area[a + 1] == 0 || area[a + 1] == 1));
                    if (!outer) canvas.drawLine(area[a] * w, area[a + 1] * h, area[b] * w, area[b + 1] * h, linePaint);
                }
            }
        }
        if (needDrawOuterLine) canvas.drawRect(lineSize / 2f, lineSize / 2f, w - lineSize / 2f, h - lineSize / 2f, linePaint);
        if (selected >= 0) {
            float[] p = polygon(selected);
            outlinePaint.setColor(selectedLineColor);
            outlinePaint.setStrokeWidth(lineSize);
            canvas.drawPath(path(p), outlinePaint);
            // A short handle bar across the middle of each side.
            linePaint.setColor(handleBarColor);
            linePaint.setStrokeWidth(lineSize * 2);
            for (int a = 0; a < p.length; a += 2) {
                int b = (a + 2) % p.length;
                float dx = (p[b] - p[a]) / 8, dy = (p[b + 1] - p[a + 1]) / 8;
                float mx = (p[a] + p[b]) / 2, my = (p[a + 1] + p[b + 1]) / 2;
                canvas.drawLine(mx - dx, my - dy, mx + dx, my + dy, linePaint);
            }
        }
    }

    /** Fills the path with the photo, centre-cropped to the bounds, then offset, rotated and flipped. */
    private void drawPiece(Canvas canvas, Piece piece, Path path, RectF bounds) {
        float bw = piece.bitmap.getWidth(), bh = piece.bitmap.getHeight();
        double angle = Math.toRadians(piece.rotation);
        float cos = (float) Math.abs(Math.cos(angle)), sin = (float) Math.abs(Math.sin(angle));
        float rw = bw * cos + bh * sin, rh = bw * sin + bh * cos;
        float scale = Math.max(bounds.width() / rw, bounds.height() / rh);
        // The photo keeps covering its area.
        float maxX = (rw * scale - bounds.width()) / 2, maxY = (rh * scale - bounds.height()) / 2;
        piece.offsetX = Math.max(-maxX, Math.min(maxX, piece.offsetX));
        piece.offsetY = Math.max(-maxY, Math.min(maxY, piece.offsetY));
        matrix.setTranslate(-bw / 2, -bh / 2);
        matrix.postRotate(piece.rotation);
        matrix.postScale(piece.flipX ? -scale : scale, piece.flipY ? -scale : scale);
        matrix.postTranslate(bounds.centerX() + piece.offsetX, bounds.centerY() + piece.offsetY);
        piece.shader.setLocalMatrix(matrix);
        piecePaint.setShader(piece.shader);
        canvas.drawPath(path, piecePaint);
    }

    /** The area in view pixels, each side moved inwards by the piece padding. */
    private float[] polygon(int index) {
        float[] area = layout.getArea(index);
        int n = area.length;
        float[] p = new float[n];
        for (int a = 0; a < n; a += 2) {
            p[a] = area[a] * getWidth();
            p[a + 1] = area[a + 1] * getHeight();
        }
        float[] out = new float[n];
        for (int a = 0; a < n; a += 2) {
            float[] before = normal(p, (a + n - 2) % n), after = normal(p, a);
            // The corner moves so that both of its sides move by the padding.
            float k = piecePadding / (1 + before[0] * after[0] + before[1] * after[1]);
            out[a] = p[a] + k * (before[0] + after[0]);
            out[a + 1] = p[a + 1] + k * (before[1] + after[1]);
        }
        return out;
    }

    /** The inward unit normal of the side from corner a to the next. */
    private static float[] normal(float[] p, int a) {
        int b = (a + 2) % p.length;
        float dx = p[b] - p[a], dy = p[b + 1] - p[a + 1], length = (float) Math.hypot(dx, dy);
        return new float[]{-dy / length, dx / length};
    }

    private static Path path(float[] p) {
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        for (int a = 2; a < p.length; a += 2) path.lineTo(p[a], p[a + 1]);
        path.close();
        return path;
    }
}
