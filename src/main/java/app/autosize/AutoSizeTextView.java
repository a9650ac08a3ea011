/*
 * Shrinks a text view's font until its text fits inside the view's measured content area,
 * searching sizes between a minimum and the size last requested through setTextSize. Text changes,
 * resizes and line-limit changes clear a cache keyed by text length and call adjustTextSize. That
 * method sets the search bounds from the measured size minus compound padding and binary-searches
 * with sizeTester. The tester lays the text out on a private copy of the paint at each probe size
 * and reports whether the resulting box fits. Fitting requests are ignored until initialize sets
 * sizeReady, so those made while the superclass constructor runs do nothing.
 */
package app.autosize;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.SparseIntArray;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoSizeTextView extends AppCompatTextView {
	/**
	 * Scratch rectangle reused by every probe for the measured text box. Only its right and bottom
	 * are written before offsetTo moves it to the origin.
	 */
	private final RectF tempBounds = new RectF();

	/**
	 * A copy of the view's paint, so setting probe sizes on it never changes the size the view
	 * draws with.
	 */
	private TextPaint paint;

	private RectF textBounds;
	/**
	 * Upper bound of the search, in pixels. It holds the size callers asked for, not the fitted
	 * size applied to the view.
	 */
	private float originalTextSize;
	private float spacingMult = 1.0f;
	private float spacingAdd = 0.0f;
	/**
	 * Lower bound of the search, in pixels, truncated to int before use.
	 */
	private float minTextSize = 20;
	/**
	 * Stays false until initialize finishes, and adjustTextSize does nothing while it is false.
	 */
	private boolean sizeReady;
	/**
	 * Content width, written by adjustTextSize before each search and read by the multi-line probe
	 * as its wrap width.
	 */
	private int availableWidth;
	private boolean cacheEnabled = true;
	private SparseIntArray textSizeCache;
	/**
	 * -1 means no line limit. A value of 1 makes the probe measure the text as one unwrapped line.
	 */
	private int maxLines;

	// Returns -1 when the text fits into the given space at the given size, 1 otherwise
	private interface TextSizeTester {
		int measure(int suggestedSize, RectF availableSpace);
	}

	private final AutoSizeTextView.TextSizeTester sizeTester = new AutoSizeTextView.TextSizeTester() {
		@TargetApi(16)
		public int measure(int suggestSize, RectF targetRect) {
			AutoSizeTextView.this.paint.setTextSize(suggestSize);
			String text = AutoSizeTextView.this.getText().toString();
			boolean singleLine = AutoSizeTextView.this.getMaxLines() == 1;
			if (singleLine) {
				// A single line is one line of font spacing tall and as wide as the whole text
				// measured without wrapping.
				AutoSizeTextView.this.tempBounds.bottom = AutoSizeTextView.this.paint.getFontSpacing();
				AutoSizeTextView.this.tempBounds.right = AutoSizeTextView.this.paint.measureText(text);
			} else {
				// Wraps at the content width using the spacing values stored by setLineSpacing.
				// Passing includepad as true adds font padding to the height.
				StaticLayout layout = new StaticLayout(text, AutoSizeTextView.this.paint, AutoSizeTextView.this.availableWidth, Layout.Alignment.ALIGN_NORMAL, AutoSizeTextView.this.spacingMult, AutoSizeTextView.this.spacingAdd, true);
				// A layout with more lines than the limit counts as not fitting, whatever its
				// height.
				if (AutoSizeTextView.this.getMaxLines() != -1 && layout.getLineCount() > AutoSizeTextView.this.getMaxLines()) {
					return 1;
				}

				AutoSizeTextView.this.tempBounds.bottom = layout.getHeight();
				int maxWidth = -1;

				// The box width is the widest wrapped line, truncated to int.
				for(int i = 0; i < layout.getLineCount(); ++i) {
					if (maxWidth < layout.getLineWidth(i)) {
						maxWidth = (int)layout.getLineWidth(i);
					}
				}

				AutoSizeTextView.this.tempBounds.right = maxWidth;
			}

			// targetRect starts at the origin, so moving the box there turns contains into a pure
			// size comparison. If the content area has zero or negative width or height, contains
			// is false for every size.
			AutoSizeTextView.this.tempBounds.offsetTo(0.0F, 0.0F);
			return targetRect.contains(AutoSizeTextView.this.tempBounds) ? -1 : 1;
		}
	};

	public AutoSizeTextView(Context context) {
		super(context);
		this.initialize();
	}

	// Binary search over [start, end) for the largest text size that still fits
	private static int findMaxFittingSize(int start, int end, AutoSizeTextView.TextSizeTester sizeTester, RectF availableSpace) {
		int high = end - 1;
		int low = start;
		int best = start;

		while (low <= high) {
			// + binds tighter than >>>, so this is (low + high) >>> 1, and the unsigned shift
			// keeps the midpoint correct even if the sum overflows. For example, low 20 and high
			// 59 probe 39.
			int testSize = low + high >>> 1;
			int test = sizeTester.measure(testSize, availableSpace);
			// When a probe fits, the lower bound moves past it. When it does not, the upper bound
			// drops below it.
			if (test < 0) {
				best = low;
				low = testSize + 1;
			} else {
				if (test <= 0) {
					return testSize;
				}

				high = testSize - 1;
				best = high;
			}
		}

		return best;
	}

	// Results are cached by text length
	private int findFittingSize(int start, int end, AutoSizeTextView.TextSizeTester sizeTester, RectF availableSpace) {
		// With caching off, every call repeats the full search.
		if (!this.cacheEnabled) {
			return findMaxFittingSize(start, end, sizeTester, availableSpace);
		} else {
			String text = this.getText().toString();
			// The key is the text length only. refitText clears the cache whenever the text or a
			// limit changes, so a cached size always belongs to the current text. SparseIntArray returns 0 for a missing key, so a size of 0 is never treated as
			// cached.
			int textLength = text == null ? 0 : text.length();
			int cachedVal = this.textSizeCache.get(textLength);
			if (cachedVal != 0) {
				return cachedVal;
			} else {
				int bestSize = findMaxFittingSize(start, end, sizeTester, availableSpace);
				this.textSizeCache.put(textLength, bestSize);
				return bestSize;
			}
		}
	}

	private void adjustTextSize(String text) {
		if (this.sizeReady) {
			int startSize = (int)this.minTextSize;
			// Compound padding includes the space taken by compound drawables, so the fitting area
			// excludes them.
			int heightLimit = this.getMeasuredHeight() - this.getCompoundPaddingBottom() - this.getCompoundPaddingTop();
			this.availableWidth = this.getMeasuredWidth() - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight();
			this.textBounds.right = this.availableWidth;
			this.textBounds.bottom = heightLimit;
			// For example, with minTextSize 20 and a requested size of 60, the search covers sizes
			// 20 through 59.
			int bestFit = this.findFittingSize(startSize, (int)this.originalTextSize, this.sizeTester, this.textBounds);
			// Calling super keeps originalTextSize from being replaced by the
			// fitted size.
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, bestFit);
		}
	}

	private void initialize() {
		this.paint = new TextPaint(this.getPaint());
		// The size the view has at construction becomes the initial search ceiling.
		this.originalTextSize = this.getTextSize();
		this.textBounds = new RectF();
		this.textSizeCache = new SparseIntArray();
		// A limit already stored while the superclass constructor ran is kept. Only the unset
		// value 0 is turned into -1, meaning no limit.
		if (this.maxLines == 0) {
			this.maxLines = -1;
		}

		this.sizeReady = true;
	}

	private void refitText() {
		String text = this.getText().toString();
		// Null only while the superclass constructor runs, before initialize.
		if (this.textSizeCache != null) {
			this.textSizeCache.clear();
		}
		this.adjustTextSize(text);
	}

	/**
	 * Returns this class's own limit, which is the one the probe reads. -1 means no limit.
	 */
	public int getMaxLines() {
		return this.maxLines;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Cleared even when the dimensions are unchanged.
		this.textSizeCache.clear();
		super.onSizeChanged(w, h, oldw, oldh);
		// Refits only when a dimension actually changed.
		if (w != oldw || h != oldh) {
			this.refitText();
		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
								 final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		this.refitText();
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		// Stored for the multi-line probe only. No refit happens here, so the new spacing takes
		// effect at the next refit.
		this.spacingMult = mult;
		this.spacingAdd = add;
	}

	@Override
	public void setLines(int lines) {
		super.setLines(lines);
		this.maxLines = lines;
		this.refitText();
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		this.maxLines = maxlines;
		this.refitText();
	}

	public void setMinTextSize(float minTextSize) {
		this.minTextSize = minTextSize;
		this.refitText();
	}

	@Override
	public void setSingleLine() {
		super.setSingleLine();
		this.maxLines = 1;
		this.refitText();
	}

	@Override
	public void setSingleLine(boolean singleLine) {
		super.setSingleLine(singleLine);
		// Turning single line off removes the limit entirely (-1) rather than restoring an earlier
		// limit.
		this.maxLines = singleLine ? 1 : -1;
		this.refitText();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// super.setText already refits through onTextChanged, so this second pass normally finds
		// its size in the cache under the same text length.
		this.adjustTextSize(text.toString());
	}

	@Override
	public void setTextSize(float size) {
		// The value is treated as pixels, because the fitted size is applied in pixels. No sp
		// scaling happens in this overload.
		this.originalTextSize = size;
		// A new ceiling makes every cached size stale.
		this.textSizeCache.clear();
		this.adjustTextSize(this.getText().toString());
	}

	@Override
	public void setTextSize(int unit, float size) {
		Context context = this.getContext();
		// Falls back to the system resources when there is no context.
		Resources r = context == null ? Resources.getSystem() : context.getResources();
		// Converts the value to pixels. For example, 16 sp at a scaled density of 2 gives a
		// ceiling of 32 px.
		this.originalTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
		this.textSizeCache.clear();
		this.adjustTextSize(this.getText().toString());
	}
}
