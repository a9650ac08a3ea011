/*
 * Holds a selected flag that starts false, plus an onText hook that does nothing unless
 * overridden.
 */
package app.model;

public class OptionState {
	private boolean selected = false;

	public void onText(String text){};

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}
}
