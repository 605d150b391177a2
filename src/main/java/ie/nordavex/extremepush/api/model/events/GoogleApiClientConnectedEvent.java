package ie.nordavex.extremepush.api.model.events;

/**
 * Posted on the bus when the Google API client has connected.
 */
public class GoogleApiClientConnectedEvent {
}
