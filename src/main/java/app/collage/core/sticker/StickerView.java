/*
 * Builds a frame that can be dragged, resized and rotated. The constructor stacks the subclass's
 * main view, a dashed border and the corner controls in one FrameLayout, and one touch handler
 * serves the frame, the move control and the resize control. A touch down records the start state
 * in shared fields. Each later move computes the new position, or the new size and rotation, from
 * that start rather than from the previous move, so rounding errors do not build up. Subclasses
 * supply getMainView() and may add more corner controls through addControl, which hooks them into
 * showing and hiding.
 */
package app.collage.core.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame around a main view with its controls on the corners: remove (top left), move (bottom
 * left; the frame itself can be dragged too) and resize-and-rotate (bottom right). The main view
 * and its border are inset by half a control, so the controls sit on the border's corners.
 */
public abstract class StickerView extends FrameLayout {
    /**
     * Side of a square control in pixels. The margins, the dash sizes and the minimum frame size
     * all derive from it.
     */
    private final int controlSize;
    /**
     * Everything shown or hidden with the selection: the border first, then every control added,
     * including ones a subclass adds later.
     */
    private final List<View> controls = new ArrayList<>();
    /**
     * Kept so drag can tell a resize touch from a move touch by comparing it with the view that
     * was touched.
     */
    private final View resizeControl;
    // Touch start: raw touch point, frame position, size, rotation and centre on the screen
    private float downX, downY, startX, startY, startRotation, centerX, centerY;
    private int startWidth, startHeight;

    public StickerView(Context context) {
        super(context);
        // Read before any child is added, because insetParams and addControl both depend on it.
        controlSize = getResources().getDimensionPixelSize(R.dimen._20sdp);
        // getMainView runs here, inside the base constructor and before subclass field
        // initializers, so a subclass must create its view on first call.
        addView(getMainView(), insetParams());
        GradientDrawable line = new GradientDrawable();
        // The stroke is a tenth of a control wide, at least one pixel. Dashes are a third of a
        // control long, with gaps of a sixth. For a 60 px control that gives a 6 px stroke, 20 px
        // dashes and 10 px gaps.
        line.setStroke(Math.max(1, controlSize / 10), Color.GRAY, controlSize / 3f, controlSize / 6f);
        View border = new View(context);
        border.setBackground(line);
        addView(border, insetParams());
        controls.add(border);
        // Removing the frame relies on its parent being a ViewGroup.
        addControl(R.drawable.ic_sticker_remove, Gravity.TOP | Gravity.START)
                .setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
        // One listener instance is shared by the frame and two controls; drag tells them apart by
        // its view argument.
        OnTouchListener drag = this::drag;
        setOnTouchListener(drag);
        addControl(R.drawable.ic_sticker_move, Gravity.BOTTOM | Gravity.START).setOnTouchListener(drag);
        resizeControl = addControl(R.drawable.ic_sticker_resize, Gravity.BOTTOM | Gravity.END);
        resizeControl.setOnTouchListener(drag);
    }

    /**
     * Called from the base constructor before subclass fields are set. Implementations must build
     * the view on first call and return that same view afterwards.
     */
    public abstract View getMainView();

    /** Adds a control of one control's size at the given corner; it is hidden with the others. */
    protected ImageView addControl(int drawableId, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawableId);
        addView(control, new LayoutParams(controlSize, controlSize, gravity));
        controls.add(control);
        return control;
    }

    private LayoutParams insetParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Half a control on every side, so a control placed at a corner is centred on the border's
        // corner.
        params.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        return params;
    }

    /** Shows the border and controls when selected, hides them otherwise. */
    protected void setSelectedState(boolean isSelected) {
        // INVISIBLE rather than GONE, so hiding the controls keeps the layout and size unchanged.
        for (View control : controls) control.setVisibility(isSelected ? VISIBLE : INVISIBLE);
    }

    public void hideControls() {
        setSelectedState(false);
    }

    public void showControls() {
        setSelectedState(true);
    }

    /**
     * Moves the frame with the finger; on the resize control, scales it by the finger's distance
     * from the frame's centre (no smaller than three controls) and turns it by the finger's angle
     * around that centre, keeping the centre in place.
     */
    private boolean drag(View view, MotionEvent event) {
        float x = event.getRawX(), y = event.getRawY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The parent's screen position turns the frame's parent-relative X and Y into the same
            // raw screen coordinates as the touch points.
            int[] parent = new int[2];
            ((View) getParent()).getLocationOnScreen(parent);
            downX = x;
            downY = y;
            startX = getX();
            startY = getY();
            startWidth = getWidth();
            startHeight = getHeight();
            startRotation = getRotation();
            // Rotation about the default pivot leaves the centre where it is, so the unrotated box
            // gives the centre.
            centerX = parent[0] + startX + startWidth / 2f;
            centerY = parent[1] + startY + startHeight / 2f;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && view != resizeControl) {
            // Adds the finger's total travel to the start position. For example, start x 100, down
            // at 300 and finger now at 340 give x 140.
            setX(startX + x - downX);
            setY(startY + y - downY);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Ratio of the finger's current distance from the centre to its distance at touch
            // down. For example, 100 px at down and 150 px now give 1.5.
            double scale = Math.hypot(x - centerX, y - centerY) / Math.hypot(downX - centerX, downY - centerY);
            ViewGroup.LayoutParams params = getLayoutParams();
            // Both sides scale by the same factor, each floored at three controls. For example,
            // 200x100 at 1.5 becomes 300x150.
            params.width = Math.max(3 * controlSize, (int) Math.round(startWidth * scale));
            params.height = Math.max(3 * controlSize, (int) Math.round(startHeight * scale));
            setLayoutParams(params);
            // Shifts the top-left corner by half the size change so the centre stays put. Growing
            // from 200 to 300 moves x back by 50.
            setX(startX + (startWidth - params.width) / 2f);
            setY(startY + (startHeight - params.height) / 2f);
            // Adds the angle the finger has swept around the centre since touch down, converted
            // from radians to degrees.
            setRotation(startRotation + (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)
                    - Math.atan2(downY - centerY, downX - centerX)));
        }
        // Returning true for ACTION_DOWN is what keeps the following move events coming to this
        // handler.
        return true;
    }
}
