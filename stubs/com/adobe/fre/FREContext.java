// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): not the runtime itself.
// The host attaches each context to its activity and to the listener that takes the context's status events.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {
	public interface StatusEventListener {
		void onStatusEvent(String code, String level);
	}

	private Activity activity;
	private StatusEventListener statusEventListener;

	public void attach(Activity activity, StatusEventListener statusEventListener) {
		this.activity = activity;
		this.statusEventListener = statusEventListener;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Calls the listener at once on this thread; AIR delivers the event later.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEventListener.onStatusEvent(code, level);
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
