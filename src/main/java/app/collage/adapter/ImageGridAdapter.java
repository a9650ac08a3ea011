/*
 * Fills a grid with every image path found in the device's MediaStore, newest date taken first,
 * loading thumbnails with Picasso and letting the user toggle selections up to a limit. The
 * constructor runs loadImages once, which fills imagePaths and the parallel imageItems list index
 * for index, and binding reads both by position. Each tap updates imageItems, the public
 * selectedPaths list and remainingSelections together, then redraws every row. The context must be
 * an ImagePicker, because its noImagesText view is shown or hidden from here.
 */
package app.collage.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;
import com.bramerel.collagemaker.activity.ImagePicker;
import com.squareup.picasso.Picasso;

import app.model.OptionState;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    // Fields {{{1
    private Context context;
    private String[] imagePaths;
    private ArrayList<OptionState> imageItems = new ArrayList<>();
    /**
     * Holds paths in the order they were picked; deselecting removes a path wherever it sits, so
     * later picks keep their relative order.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();

    private int imageCount = 0;
    /**
     * Counts down from the limit on each pick and back up on each unpick. With a limit of 2,
     * picking A and B leaves 0, a third pick only shows a toast, and unpicking A restores 1 with
     * selectedPaths holding just B.
     */
    private int remainingSelections = 0;
    // }}}

    public ImageGridAdapter(Context context, int limit) {

        this.context = context;
        remainingSelections = limit;
        // Must run before the length check below, since imagePaths is only assigned inside
        // loadImages.
        loadImages();

        if (imagePaths.length == 0) {
            ((ImagePicker) this.context).noImagesText.setVisibility(View.VISIBLE);
        }
    }

    // {{{1 loadImages() - Load up image paths form MediaStore
    private void loadImages() {

        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_TAKEN};
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        // The row count read here is also what getItemCount returns, and nothing else changes it,
        // so the grid size is fixed when the adapter is built.
        imageCount = cursor.getCount();
        imagePaths = new String[imageCount];

        if (imageCount != 0) {

            for (int i=0; i<imageCount; i++) {

                cursor.moveToPosition(i);

                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                imagePaths[i] = cursor.getString(columnIndex);
                // Instantiate OptionState and use it to mark the selection
                OptionState imageItem = new OptionState();
                // The OptionState keeps the path and a selected flag that starts false; each row's
                // overlay follows this flag when bound.
                imageItem.onText(cursor.getString(columnIndex));
                imageItem.setSelected(false);
                imageItems.add(imageItem);
                Log.i("PATH", imagePaths[i]);
            }
        }

        cursor.close();
    }
    // }}}

    @Override
    public int getItemCount() {

        return this.imageCount;
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {

        if (this.imagePaths.length == 0) {
            ((ImagePicker) this.context).noImagesText.setVisibility(View.VISIBLE);
        } else {
            ((ImagePicker) this.context).noImagesText.setVisibility(View.GONE);

            if (imageItems.get(holder.getAdapterPosition()).isSelected()) {

                holder.selectedOverlay.setVisibility(View.VISIBLE);
            } else {

                holder.selectedOverlay.setVisibility(View.GONE);
            }

            Picasso.get().load(Uri.parse("file://" + imagePaths[position])).fit().centerCrop().into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (!imageItems.get(holder.getAdapterPosition()).isSelected()) {

                        if (remainingSelections == 0) {

                            Toast.makeText(context, "You cannot select more photos for this type " +
                                    "of layout", Toast.LENGTH_SHORT).show();
                        } else {

                            selectedPaths.add(imagePaths[holder.getAdapterPosition()]);
                            imageItems.get(holder.getAdapterPosition()).setSelected(true);
                            holder.selectedOverlay.setVisibility(View.VISIBLE);
                            // Rebinds every row so each overlay again matches the flags in
                            // imageItems.
                            ImageGridAdapter.this.notifyDataSetChanged();
                            remainingSelections--;
                        }
                    } else {

                        // Looks the path up in selectedPaths and removes it by that index, since
                        // its place there depends on pick order, not on grid position.
                        int index = selectedPaths.indexOf(imagePaths[holder.getAdapterPosition()]);
                        imageItems.get(holder.getAdapterPosition()).setSelected(false);
                        selectedPaths.remove(index);
                        holder.selectedOverlay.setVisibility(View.GONE);
                        ImageGridAdapter.this.notifyDataSetChanged();
                        remainingSelections++;
                    }
                }
            });
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.single_grid_item, parent, false);

        return new ImageViewHolder(view);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        // Fields {{{1
        private ImageView imageView;
        private RelativeLayout selectedOverlay;
        // }}}

        ImageViewHolder(View itemView) {

            super(itemView);

            imageView = itemView.findViewById(R.id.image_view);
            selectedOverlay = itemView.findViewById(R.id.selected_image_view);
        }
    }
}
