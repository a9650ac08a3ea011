package app.puzzle.factory;

import android.content.Context;

import app.filter.BaseFilter;
import app.filter.PresetFilter0;
import app.filter.PresetFilter1;
import app.filter.PresetFilter2;
import app.filter.PresetFilter3;
import app.filter.PresetFilter4;
import app.filter.PresetFilter5;
import app.filter.PresetFilter6;
import app.filter.PresetFilter7;
import app.filter.PresetFilter8;
import app.filter.PresetFilter9;
import app.filter.PresetFilter10;
import app.filter.PresetFilter11;
import app.filter.PresetFilter12;
import app.filter.PresetFilter13;
import app.filter.PresetFilter14;
import app.filter.PresetFilter15;
import app.filter.PresetFilter16;
import app.filter.PresetFilter17;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Builds one of 18 preset filters, selected by ids 0 to 17.
 */
public class GpuFilterFactory extends GPUImageFilter {

	private static BaseFilter[] filters;

	// Creates the filter for the given id and stores it; if creation fails the previous entry is returned
	public static BaseFilter getFilter(Context context, int id) {

		// The array is created lazily and shared by all callers. Its size of 18 matches ids 0 to
		// 17.
		if (filters == null){
			filters = new BaseFilter[18];
		}

		try {
			// Every call builds a new filter and overwrites the slot. The stored entry is only
			// returned when construction throws.
			switch (id) {
				case 0:
					return filters[id] = new PresetFilter0(context);
				case 1:
					return filters[id] = new PresetFilter1(context);
				case 2:
					return filters[id] = new PresetFilter2(context);
				case 3:
					return filters[id] = new PresetFilter3(context);
				case 4:
					return filters[id] = new PresetFilter4(context);
				case 5:
					return filters[id] = new PresetFilter5(context);
				case 6:
					return filters[id] = new PresetFilter6(context);
				case 7:
					return filters[id] = new PresetFilter7(context);
				case 8:
					return filters[id] = new PresetFilter8(context);
				case 9:
					return filters[id] = new PresetFilter9(context);
				case 10:
					return filters[id] = new PresetFilter10(context);
				case 11:
					return filters[id] = new PresetFilter11(context);
				case 12:
					return filters[id] = new PresetFilter12(context);
				case 13:
					return filters[id] = new PresetFilter13(context);
				case 14:
					return filters[id] = new PresetFilter14(context);
				case 15:
					return filters[id] = new PresetFilter15(context);
				case 16:
					return filters[id] = new PresetFilter16(context);
				case 17:
					return filters[id] = new PresetFilter17(context);

			}
		} catch (Throwable e) {
			// Any Throwable is swallowed. The call then returns the slot's previous filter, or
			// null if no earlier construction succeeded.
			e.printStackTrace();
		}

		// Ids outside 0 to 17 skip the switch and throw ArrayIndexOutOfBoundsException here.
		return filters[id];
	}
}
