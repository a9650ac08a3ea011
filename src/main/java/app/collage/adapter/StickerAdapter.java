/*
 * Lists sticker images by drawable resource id, loading each with Picasso, and on a tap broadcasts
 * the chosen id and closes the sticker dialog that hosts the list. The broadcast is the only way
 * the choice leaves this adapter, so only a receiver registered for that action gets the id.
 */
package app.collage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;
import com.squareup.picasso.Picasso;

import app.sticker.ui.StickerFragment;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    // Fields {{{1
    private List<Integer> stickerIds;
    private StickerFragment stickerDialog;
    private Context context;
    // }}}

    public StickerAdapter(Context context, List<Integer> stickerIds,
                          StickerFragment stickerDialog) {

        this.context = context;
        this.stickerIds = stickerIds;
        this.stickerDialog = stickerDialog;
    }

    @Override
    public int getItemCount() {

        // Reads the caller's list, so its size at each call sets the row count.
        return stickerIds.size();
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {

        Picasso.get().load(stickerIds.get(position).intValue()).into(holder.iconView);

        holder.tabView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent("sticker_broadcast");
                // The extra is the boxed Integer from the list, keyed sticker_id under the action
                // sticker_broadcast, and the position is the one captured when the row was bound.
                intent.putExtra("sticker_id", stickerIds.get(position));
                StickerAdapter.this.context.sendBroadcast(intent);
                // Dismissing right after sending means one tap picks one sticker and closes the
                // dialog.
                stickerDialog.dismiss();
            }
        });
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.single_sticker_item, parent, false);

        return new StickerViewHolder(view);
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {

        // Fields {{{1
        private RelativeLayout tabView;
        private ImageView iconView;
        // }}}

        StickerViewHolder(View itemView) {
  
            super(itemView);

            tabView = itemView.findViewById(R.id.sticker_tab);
            iconView = itemView.findViewById(R.id.sticker_icon);
        }
    }
}
