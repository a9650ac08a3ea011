/*
 * Dialog that lists the stickers of one category in a five-column grid. onCreate reads the
 * category name from the sticker_category argument, which must be present. onViewCreated then uses
 * reflection to collect the int values of those public fields of StickerIds whose names start with
 * that name. It passes the list to a StickerAdapter together with this fragment.
 */
package app.sticker.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import collage.editor.app.StickerIds;
import app.collage.adapter.StickerAdapter;
import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends DialogFragment {
	private RecyclerView stickersView;

	private String categoryName;

	public StickerAdapter adapter;

	private void initViews(View view){
		stickersView = view.findViewById(R.id.stickers_view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_fragment_stickers, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);


		initViews(view);

		// Collects every sticker resource whose field name starts with the category name
		Field[] stickerFields = StickerIds.class.getFields();
		List<Integer> stickers = new ArrayList<>();
		for (Field field : stickerFields) {
			// Matching is by prefix, so a category whose name is a prefix of another's also
			// collects that category's stickers.
			if (field.getName().startsWith(categoryName)) {
				try {
					// getInt(null) reads a static field. The list follows the order returned by
					// getFields, which the runtime does not guarantee.
					stickers.add(field.getInt(null));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}

		adapter = new StickerAdapter(getContext(),stickers,this);
		// Five stickers per row.
		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(),5);
		stickersView.setLayoutManager(layoutManager);
		stickersView.setHasFixedSize(true);
		stickersView.setAdapter(adapter);

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// getArguments must not be null here, so the fragment has to be created with an arguments
		// bundle.
		categoryName = getArguments().getString("sticker_category");
	}



}
