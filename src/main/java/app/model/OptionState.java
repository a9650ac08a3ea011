package app.model;

public class OptionState {
	private boolean flag = false;

	/**
	 * Does nothing here; only an override gives it behavior.
	 */
	public void onText(String text){};

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}
}
