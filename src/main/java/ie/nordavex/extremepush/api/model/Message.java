package ie.nordavex.extremepush.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A push or in-app message as sent by the server. It travels in intent extras, hence Serializable.
 * The id must parse as an int: notifications are posted under it.
 */
public class Message implements Serializable {
    /**
     * Also the key of the carousel positions. The notification is cancelled with Integer.parseInt
     * of this id.
     */
    public String id;
    public String title;
    public String text;
    public String icon;
    public String picture;
    public String sound;
    public String deeplink;
    public String url;
    /**
     * Initialised so a message with no data or actions holds empty collections, not null.
     */
    public HashMap<String, String> data = new HashMap<>();
    public ArrayList<MessageAction> actions = new ArrayList<>();
}
