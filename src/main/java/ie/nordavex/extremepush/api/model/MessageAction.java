package ie.nordavex.extremepush.api.model;

import java.io.Serializable;

/**
 * A button of a message: id is reported back when it is pressed, title is its label.
 */
public class MessageAction implements Serializable {
    /**
     * Must stay Serializable, since actions travel inside a Message in intent extras.
     */
    public String id;
    public String title;
}
