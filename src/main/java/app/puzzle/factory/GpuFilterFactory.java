/*
 * Maps an id from 0 to 17 to a newly built filter and records it in a shared static array of 18
 * slots. Every successful call builds a fresh instance and overwrites that slot. The array
 * therefore only affects the result when construction throws: the error is printed, and the last
 * instance built for that id is returned, or null if none was. Callers must pass ids within 0 to
 * 17, since any other id skips the switch and indexing the array then throws.
 */
package app.puzzle.factory;

import android.content.Context;

import app.filter.BaseFilter;
import app.filter.NormalFilter;
import app.filter.AmaroFilter;
import app.filter.RiseFilter;
import app.filter.HudsonFilter;
import app.filter.XProIIFilter;
import app.filter.SierraFilter;
import app.filter.LomoFiFilter;
import app.filter.EarlybirdFilter;
import app.filter.SutroFilter;
import app.filter.ToasterFilter;
import app.filter.BrannanFilter;
import app.filter.InkwellFilter;
import app.filter.WaldenFilter;
import app.filter.HefeFilter;
import app.filter.ValenciaFilter;
import app.filter.NashvilleFilter;
import app.filter.Filter1977;
import app.filter.LordKelvinFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GpuFilterFactory extends GPUImageFilter {

	/**
	 * Shared by every caller and indexed by filter id.
	 */
	private static BaseFilter[] filters;

	// Creates the filter for the given id and stores it; if creation fails the previous entry is returned
	public static BaseFilter getFilter(Context context, int id) {

		// Created on the first call, with one slot per id in the switch.
		if (filters == null){
			filters = new BaseFilter[18];
		}

		try {
			switch (id) {
				case 0:
					return filters[id] = new NormalFilter(context);
				case 1:
					return filters[id] = new AmaroFilter(context);
				case 2:
					return filters[id] = new RiseFilter(context);
				case 3:
					return filters[id] = new HudsonFilter(context);
				case 4:
					return filters[id] = new XProIIFilter(context);
				case 5:
					return filters[id] = new SierraFilter(context);
				case 6:
					return filters[id] = new LomoFiFilter(context);
				case 7:
					return filters[id] = new EarlybirdFilter(context);
				case 8:
					return filters[id] = new SutroFilter(context);
				case 9:
					return filters[id] = new ToasterFilter(context);
				case 10:
					return filters[id] = new BrannanFilter(context);
				case 11:
					return filters[id] = new InkwellFilter(context);
				case 12:
					return filters[id] = new WaldenFilter(context);
				case 13:
					return filters[id] = new HefeFilter(context);
				case 14:
					return filters[id] = new ValenciaFilter(context);
				case 15:
					return filters[id] = new NashvilleFilter(context);
				case 16:
					return filters[id] = new Filter1977(context);
				case 17:
					return filters[id] = new LordKelvinFilter(context);

			}
		} catch (Throwable e) {
			// Catching Throwable also covers errors thrown by a filter constructor, so the method
			// falls through to the stored entry instead of propagating the failure.
			e.printStackTrace();
		}

		// Reached only after a failed construction or for an id outside the switch.
		return filters[id];
	}
}
