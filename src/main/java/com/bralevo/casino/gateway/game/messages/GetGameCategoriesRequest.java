/*
 * Asks for the game categories of a template type, which is exposed through
 * IGetGameCategoriesRequest. The value is set after construction and is null until setTemplateType
 * is called.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGetGameCategoriesRequest;

public class GetGameCategoriesRequest extends AbstractGameRequest implements IGetGameCategoriesRequest {

    private static final long serialVersionUID = -5387446362324141884L;

    public static final int ID = MessagesEnumCasino.GetGameCategoriesRequest.getId();

    private String templateType;

    public GetGameCategoriesRequest() {
        super(ID);
    }

    @Override
    public final String getTemplateType() {
        return templateType;
    }

    public final void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Prints only templateType; inherited fields are left out of this text.
        return "GetGameCategoriesRequest [templateType=" + templateType + "]";
    }
}
