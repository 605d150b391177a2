/*
 * Turns a PAS response into a GamStopSelfExcludedException when its error code equals the
 * self-exclusion constant and it carries show-message actions. Only a non-empty template list
 * turns the check on.
 */
package com.bralevo.middle.userservice.external;

import com.bralevo.middle.userservice.pas.messages.Actions;
import com.bralevo.middle.userservice.pas.messages.PassResponseMessage;

import java.util.List;

public class GamStopUtil {
    private static final int RESPONSE_CODE_GAMSTOP_SELF_EXCLUDED = 48;

    public static void ensureNotSelfExcluded(PassResponseMessage responseMessage, List<String> gamstopTemplates) throws GamStopSelfExcludedException {
        // With no templates configured, every response passes.
        if (gamstopTemplates == null || gamstopTemplates.isEmpty()) {
            return;
        }

        if (responseMessage.getErrorCode() == RESPONSE_CODE_GAMSTOP_SELF_EXCLUDED
                && responseMessage.getActions() != null && responseMessage.getActions().getMessages() != null) {
            String gamStopMessage = findGamStopMessage(responseMessage.getActions().getMessages(), gamstopTemplates);
            if (gamStopMessage != null) {
                throw new GamStopSelfExcludedException(gamStopMessage);
            }
        }
    }

    private static String findGamStopMessage(Actions.PlayerActionShowMessage[] messages, List<String> gamstopTemplates) {
        if (messages == null || messages.length <= 0 || gamstopTemplates==null) {
            return null;
        }
        // The first message whose templateId is in the list wins; for example, templates ["A"] and
        // message ids B, A give the second message's text. If none matches, the first message's
        // text is used, so the exception is thrown whenever that text is non-null.
        for (Actions.PlayerActionShowMessage message: messages) {
            if (message.getTemplateId() != null
                    && gamstopTemplates!=null
                    && gamstopTemplates.contains(message.getTemplateId())) {
                return message.getMessage();
            }
        }
        // return first message as default
        return messages[0].getMessage();
    }
}
