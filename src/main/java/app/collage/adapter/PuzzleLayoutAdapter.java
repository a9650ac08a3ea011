/*
 * Shows each supplied PuzzleLayout as a small SquarePuzzleView thumbnail and reports taps to a
 * registered listener together with a template id. The list starts empty and is replaced wholesale
 * by setPuzzleLayouts, which redraws all rows; a null list yields zero rows. Taps made while no
 * listener is set do nothing.
 */
package app.collage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import app.puzzle.layout.first.SlantTemplateLayout;
import app.puzzle.layout.second.StraightTemplateLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayoutAdapter extends RecyclerView.Adapter<PuzzleLayoutAdapter.PuzzleViewHolder> {

    // {{{1 Fields
    private List<PuzzleLayout> puzzleLayouts = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    // }}}

    public interface OnItemClickListener {

        /**
         * Called with the tapped layout and the id found for it in the click handler.
         */
        void onItemClick(PuzzleLayout puzzleLayout, int templateId);
    }

    @Override
    public int getItemCount() {

        // Covers a null list passed to setPuzzleLayouts.
        if (puzzleLayouts == null) return 0;

        return puzzleLayouts.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final PuzzleViewHolder holder, int position) {

        final PuzzleLayout layout = puzzleLayouts.get(position);
        // Draws both inner and outer lines and turns touch off, so the view is a static preview
        // and the item view's click listener handles taps.
        holder.puzzleView.setNeedDrawLine(true);
        holder.puzzleView.setNeedDrawOuterLine(true);
        holder.puzzleView.setTouchEnable(false);
        holder.puzzleView.setPuzzleLayout(layout);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The listener is read at click time, so one set after binding still receives
                // taps.
                if (itemClickListener == null) return;

                // Layouts that are neither SlantTemplateLayout nor StraightTemplateLayout report
                // template id 0.
                int templateId = 0;
                if (layout instanceof SlantTemplateLayout) {

                    templateId = ((SlantTemplateLayout) layout).getTemplateId();
                } else if (layout instanceof StraightTemplateLayout) {

                    templateId = ((StraightTemplateLayout) layout).getTemplateId();
                }

                itemClickListener.onItemClick(layout, templateId);
            }
        });
    }

    public void setPuzzleLayouts(List<PuzzleLayout> layouts) {

        // Keeps the caller's list reference rather than a copy, then redraws every row.
        puzzleLayouts = layouts;
        notifyDataSetChanged();
    }

    @Override
    public PuzzleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.single_collage_layout, parent, false);

        return new PuzzleViewHolder(view);
    }

    static class PuzzleViewHolder extends RecyclerView.ViewHolder {

        // {{{1 Fields
        private SquarePuzzleView puzzleView;
        // }}}

        PuzzleViewHolder(View itemView) {

            super(itemView);
            puzzleView = itemView.findViewById(R.id.puzzle);
        }
    }
}
