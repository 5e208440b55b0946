// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project; the SDK is not served by any registry.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.List;

/** Registry of the listeners that hear the SDK's callbacks. */
public class CallbackConfig {
	/** Marker of every SDK callback listener. */
	public interface ICallbackListener {
	}

	private final List<ICallbackListener> listeners = new ArrayList<ICallbackListener>();

	public void registerListener(ICallbackListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterListener(ICallbackListener listener) {
		listeners.remove(listener);
	}

	public void cleanListeners() {
		listeners.clear();
	}

	/** A copy of the registered listeners of the given type. */
	public <T extends ICallbackListener> List<T> getListeners(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (ICallbackListener listener : listeners) {
			if (type.isInstance(listener)) {
				found.add(type.cast(listener));
			}
		}
		return found;
	}
}
