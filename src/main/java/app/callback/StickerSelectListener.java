/*
 * Declares one no-argument callback, onSelected, for implementers to receive.
 */
package app.callback;

public interface StickerSelectListener {
	void onSelected();
}
