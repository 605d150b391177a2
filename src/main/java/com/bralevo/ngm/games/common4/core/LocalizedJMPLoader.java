/*
 * Extends the core JMP loader to report config files that failed to load. For every key in the
 * finished batch whose future holds an exception, it logs a warning. If that exception is a
 * DataException whose data does not look like an HTML page, the key is also collected. The
 * collected keys are joined into one message and sent through GameContext.cp(), but only when cp()
 * returns non-null.
 */
package com.bralevo.ngm.games.common4.core;

import com.bralevo.exceptions.DataException;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.BaseGameCore;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.List;

public class LocalizedJMPLoader extends BaseGameCore.JMPLoader {

    public LocalizedJMPLoader(BaseGameCore gameCore) {
        super(gameCore);
    }

    /**
     * Logging jmm loading errors to CP
     */
    @Override
    protected void proceedLoadErrors(Batch<String, JMObject<JMNode>> batch) {
        List<String> parseFailed = new ArrayList<>();

        for (String key : batch.getKeys()) {
            Future<JMObject<JMNode>> item = batch.getItem(key);
            if (item.hasException()) {
                Throwable e = item.exception();

                Logger.warn("Config file '" + key + "' wasn't loaded correctly, "
                        + Reflection.simpleName(e) + " " + e.getMessage());

                // Only keys that failed with a DataException are collected; keys that failed with
                // any other exception are logged and nothing more.
                if (e instanceof DataException) {
                    Object data = ((DataException) e).getData();
                    // Example: data "<html><body>Not found</body></html>" contains both words and
                    // is skipped, while data with an unexpected token is collected.
                    if (!isHtmlPage(data)) {
                        parseFailed.add(key);
                    }
                }
            }
        }

        if (!parseFailed.isEmpty() && GameContext.cp() != null) {
            // Example: with keys a.jmm and b.jmm, the message reads "Configuration file(s) error:
            // <br>[a.jmm,<br>b.jmm]".
            GameContext.cp().sendListOfFailedJmms("Configuration file(s) error: <br>[" +
                    StrUtils.implode(parseFailed, ",<br>") + "]");
        }
    }

    /**
     * A case-sensitive substring test on toString() that needs both "html" and "body" to appear
     * anywhere in the text.
     */
    private boolean isHtmlPage(Object page) {
        return page.toString().contains("html") && page.toString().contains("body");
    }

}
