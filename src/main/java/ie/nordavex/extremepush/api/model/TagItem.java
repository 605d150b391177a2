package ie.nordavex.extremepush.api.model;

/**
 * A tag hit, kept in the tag store until it is sent. value may be null.
 */
public class TagItem {
    public String tag;
    public String value;
    public long timestamp;

    public TagItem(String tag, String value) {
        this.tag = tag;
        this.value = value;
        // Whole seconds since the epoch, as in ImpressionItem.
        this.timestamp = System.currentTimeMillis() / 1000;
    }
}
