package nl.welrofen.pushlet.client;

import nl.welrofen.pushlet.core.Event;
import nl.welrofen.pushlet.core.Protocol;

/**
 * Listener interface for JavaPushletClient callbacks.
 */
public interface PushletClientListener extends Protocol {

	/** Pushlet data refresh event has arrived */
	public void onData(Event event);

	/** Error in push communication */
	public void onError(String msg);

	/** JavaPushletClient heart beat event has arrived (keep alive). */
	public void onHeartbeat(Event theEvent);

	/** Pushlet server has aborted pushlet. */
	public void onAbort(Event theEvent);
}
