/*
 * Stores and reads one boolean under the key user_feedback in the private preferences file
 * CollageMaker. Reads return false when the value was never written.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class FeedbackPrefs {
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private int mode = Context.MODE_PRIVATE;

	public FeedbackPrefs(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("CollageMaker", mode);
		// One editor is created here and reused for every write.
		editor = prefs.edit();
	}

	public void setUserFeedback(boolean userFeedback) {
		editor.putBoolean("user_feedback", userFeedback);
		// commit writes synchronously and returns whether it succeeded, and that result is ignored
		// here.
		editor.commit();
	}

	public boolean hasUserFeedback() {
		boolean userFeedback = prefs.getBoolean("user_feedback", false);
		return userFeedback;
	}
}
