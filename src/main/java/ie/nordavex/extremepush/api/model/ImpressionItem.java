package ie.nordavex.extremepush.api.model;

/**
 * What happened to a message ("present", "click", ...), kept in the impression store until it is
 * sent. button is the id of the pressed action, or null.
 */
public class ImpressionItem {
    public String id;
    public String type;
    public String action;
    public String button;
    public long timestamp;

    public ImpressionItem(String id, String type, String action, String button) {
        this.id = id;
        this.type = type;
        this.action = action;
        this.button = button;
        // Whole seconds since the epoch; integer division drops the milliseconds, e.g. 12345 ms
        // gives 12.
        this.timestamp = System.currentTimeMillis() / 1000;
    }
}
