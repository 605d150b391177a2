package ie.nordavex.extremepush.api.model.events;

/**
 * Posted on the bus when an in-app popup is closed, so the next queued one may show.
 */
public class CloseInAppEvent {
}
