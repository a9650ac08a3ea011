/*
 * Lists one GPUImage preview per filter name, each drawing the same source bitmap through the
 * filter that GpuFilterFactory returns for that row's position, with the name shown as a caption.
 * Tapping a preview applies the same filter to the preview view of the hosting
 * CollageFilterActivity, so the context passed in must be that activity.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;
import com.bramerel.collagemaker.activity.CollageFilterActivity;

import app.puzzle.factory.GpuFilterFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /*
     * Fields {{{1
     */
    private Context context;
    /**
     * Shared by every row: each new holder and each recycled holder gets this bitmap as its image,
     * and the filters only change how it is drawn.
     */
    private Bitmap sourceBitmap;
    // name based on filters order in this array, in GpuFilterFactory.getFilter()
    private String[] filterNames = {"NORMAL", "AMARO", "RISE", "HUDSON", "XPROII",
            "SIERRA", "LOMOFI", "EARLYBIRD", "SUTRO", "TOASTER", "BRANNAN", 
            "INKWELL", "WALDEN", "HEFE", "VALENCIA", "NASHVILLE", "1977", "LORDKELVIN"};
    // }}}

    public FilterAdapter(Context context, Bitmap bitmap) {

        this.context = context;
        sourceBitmap = bitmap;
    }

    @Override
    public int getItemCount() {

        // The 18 names fix the row count, so getFilter is only asked for positions 0 to 17.
        return filterNames.length;
    }

    @Override
    public void onViewRecycled(FilterViewHolder holder) {

        // Clears the image held by the recycled preview's GPUImage and sets the source bitmap
        // again, then marks the holder as not recyclable before handing it to the superclass.
        holder.filterPreview.getGPUImage().deleteImage();
        holder.filterPreview.setImage(sourceBitmap);
        holder.setIsRecyclable(false);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, int position) {

        holder.filterPreview.setFilter(GpuFilterFactory.getFilter(context, position));
        holder.filterName.setText(filterNames[position]);
        holder.filterPreview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Reads the position at click time rather than the bind-time argument, because the
                // row may have moved since it was bound.
                int position = holder.getAdapterPosition();
                ((CollageFilterActivity) context).preview.setFilter(GpuFilterFactory.getFilter(context,
                            position));
            }
        });
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.collage_filter_single_item, parent, false);
        FilterViewHolder holder = new FilterViewHolder(view);
        holder.filterPreview.setImage(sourceBitmap);

        return holder;
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {

        // Fields {{{1
        private GPUImageView filterPreview;
        private TextView filterName;
        // }}}

        FilterViewHolder(View view) {

            super(view);

            filterPreview = view.findViewById(R.id.filter_preview);
            filterName = view.findViewById(R.id.filter_name);
        }
    }
}
