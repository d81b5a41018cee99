/*
 * Keeps the type under p_event like any other field, so setting P_EVENT changes it. A field set
 * twice keeps its last value; an absent field reads as null, or as the given default.
 */
package nl.welrofen.pushlet.core;

import java.util.HashMap;
import java.util.Map;

/** One pushlet event: its type (field p_event) and its other fields. */
public class Event implements Protocol {

	private final Map<String, String> fields = new HashMap<String, String>();

	public Event(String eventType) {
		setField(P_EVENT, eventType);
	}

	public String getEventType() {
		return getField(P_EVENT);
	}

	public String getField(String name) {
		return fields.get(name);
	}

	public String getField(String name, String defaultValue) {
		String value = fields.get(name);
		return value != null ? value : defaultValue;
	}

	public void setField(String name, String value) {
		fields.put(name, value);
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
