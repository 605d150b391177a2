package com.bralevo.unified.dialogs;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bralevo.unified.commons.webkit.Htcmd;
import com.bralevo.unified.commons.webkit.HtcmdCommandManager;
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData;

/**
 * Movement method for links in dialog texts: an htcmd link goes to the command manager, any other
 * link to the url click listener. Without a matching receiver the tap is ignored.
 */
public class CustomMovementMethod extends LinkMovementMethod {

    private HtcmdCommandManager commandManager;
    private HtcmdCommandParamsData htcmdCommandParamsData;
    private UrlClickListener urlClickListener;

    private CustomMovementMethod() {
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only a release counts as a click; press and move keep the default link handling.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Touch coordinates are moved into the layout's frame by removing padding and adding
        // scroll. For example, x 120 with left padding 20 and scroll 0 gives 100.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = widget.getLayout().getLineForVertical(y);
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        // An empty range at the offset finds the links that cover that character; when several
        // overlap, the first one wins.
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        if (links.length == 0) {
            return super.onTouchEvent(widget, buffer, event);
        }
        onLinkClicked(links[0].getURL());
        return true;
    }

    private void onLinkClicked(String url) {
        // A url that parses as htcmd never reaches the url listener, even when no command manager
        // is set.
        Htcmd htcmd = Htcmd.Companion.parseWithReplacement(url, htcmdCommandParamsData);
        if (htcmd != null) {
            if (commandManager != null) {
                commandManager.handleCommand(htcmd);
            }
        } else if (urlClickListener != null) {
            urlClickListener.onUrlClicked(url);
        }
    }

    /**
     * A builder holds one instance, and build returns that same object, so later with calls change
     * a method that is already built.
     */
    public static class Builder {
        private final CustomMovementMethod movementMethod = new CustomMovementMethod();

        public Builder withCommandManager(HtcmdCommandManager commandManager) {
            movementMethod.commandManager = commandManager;
            return this;
        }

        public Builder withHtcmdCommandParamsData(HtcmdCommandParamsData htcmdCommandParamsData) {
            movementMethod.htcmdCommandParamsData = htcmdCommandParamsData;
            return this;
        }

        public Builder withUrlClickListener(UrlClickListener urlClickListener) {
            movementMethod.urlClickListener = urlClickListener;
            return this;
        }

        public CustomMovementMethod build() {
            return movementMethod;
        }
    }
}
