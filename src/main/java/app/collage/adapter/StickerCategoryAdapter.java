/*
 * Shows one icon per sticker category and, on a tap, opens a new StickerFragment dialog whose
 * arguments carry that category's name. iconIds and categoryNames are parallel arrays read at the
 * same position, and the row count comes from categoryNames, so iconIds needs at least as many
 * entries.
 */
package app.collage.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import app.sticker.ui.StickerFragment;

public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.CategoryViewHolder> {

    // Fields {{{1
    private Context context;
    private FragmentManager fragmentManager;
    private String[] categoryNames;
    private int[] iconIds;
    // }}}

    public StickerCategoryAdapter(Context context, int[] iconIds, String[] categoryNames,
                                  FragmentManager fragmentManager) {

        // Every dialog opened by this adapter is shown with the fragment manager given here.
        this.context = context;
        this.iconIds = iconIds;
        this.categoryNames = categoryNames;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {

        return categoryNames.length;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {

        holder.iconView.setImageResource(iconIds[position]);

        holder.tabView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Each tap builds a fresh fragment, so tapping again opens another dialog under
                // the same tag.
                StickerFragment stickerFragment = new StickerFragment();
                Bundle bundle = new Bundle();
                // The category name travels in the fragment's arguments under sticker_category,
                // which the FragmentManager keeps when it re-creates the fragment.
                bundle.putString("sticker_category", categoryNames[position]);
                stickerFragment.setArguments(bundle);
                stickerFragment.show(fragmentManager, "fragment_edit_name");
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.single_sticker_category_item, parent, false);

        return new CategoryViewHolder(view);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        // Fields {{{1
        private RelativeLayout tabView;
        private ImageView iconView;
        // }}}

        CategoryViewHolder(View itemView) {

            super(itemView);

            tabView = itemView.findViewById(R.id.category_tab);
            iconView = itemView.findViewById(R.id.category_icon);
        }
    }
}
