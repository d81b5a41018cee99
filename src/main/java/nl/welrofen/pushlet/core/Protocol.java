/*
 * P_ names are query parameters and event fields, E_ names are values of p_event, and FORMAT_XML
 * and MODE_STREAM are values of p_format and p_mode. PushletClient and Event get them by
 * implementing the interface.
 */
package nl.welrofen.pushlet.core;

/** Names of the request parameters, event fields and event types on the pushlet wire. */
public interface Protocol {

	String P_EVENT = "p_event";
	String P_ID = "p_id";
	String P_FORMAT = "p_format";
	String P_MODE = "p_mode";
	String P_SUBJECT = "p_subject";
	String P_WAIT = "p_wait";
	String P_REASON = "p_reason";

	String E_JOIN = "join";
	String E_JOIN_ACK = "join-ack";
	String E_LISTEN = "listen";
	String E_LISTEN_ACK = "listen-ack";
	String E_DATA = "data";
	String E_HEARTBEAT = "hb";
	String E_REFRESH = "refresh";
	String E_ABORT = "abort";
	String E_UNSUBSCRIBE = "unsubscribe";
	String E_NACK = "nack";

	String FORMAT_XML = "xml";
	String MODE_STREAM = "stream";
}
