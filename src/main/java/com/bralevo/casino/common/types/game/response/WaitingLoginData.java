package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

/**
 * A waiting login message: its template id, text and type.
 */
public class WaitingLoginData implements IData {
	/**
	 * Here the id is a template id and the kind field is named type, unlike the other Waiting
	 * classes.
	 */
	private String templateId;
	private String message;
	private String type;

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// The output is built with StringBuilder. The class has no base class, so no super part is
		// printed.
		final StringBuilder sb = new StringBuilder("WaitingLoginData{");
		sb.append("templateId=").append(templateId);
		sb.append(", message=").append(message);
		sb.append(", type=").append(type);
		sb.append('}');
		return sb.toString();
	}
}
