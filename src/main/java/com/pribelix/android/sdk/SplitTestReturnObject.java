/*
 * Holds the phash, notification text and content of a split test, with the text URL-decoded as
 * UTF-8.
 */
package com.pribelix.android.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SplitTestReturnObject {

    private String  phash;
    /**
     * If decoding fails, this empty default is kept. "Hi%20there" decodes to "Hi there", while a
     * malformed escape such as "50%" throws IllegalArgumentException and leaves "".
     */
    private String  notificationText    = "";
    private String  content;

    public SplitTestReturnObject(String phash, String notificationText, String content){
        this.phash = phash;
        try {
            this.notificationText = URLDecoder.decode(notificationText, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(SplitTestReturnObject.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(SplitTestReturnObject.class.getName()).log(Level.SEVERE, null, ex);
        }   
        this.content = content;
    }
    
    public String getPhash(){
        return phash;
    }
    
    public String getNotificationText(){
        return notificationText;
    }
    
    public String getContent(){
        return this.content;
    }
    
}
