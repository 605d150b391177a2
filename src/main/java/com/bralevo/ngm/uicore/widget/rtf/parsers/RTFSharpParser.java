/*
 * Turns '#'-command markup into an RTF tree: a command such as #b(format=title){ opens a nested
 * block, '}' closes it, and the text in between becomes text nodes. The Tokenizer cuts the source
 * into tokens, and parse walks them with a current-block cursor that moves down on commands and up
 * on closings. ParamProcessor applies each command's parenthesised key=value list to the new
 * block. A backslash escapes the next character, and a command reaching the end of input without
 * its '{' makes the tokenizer throw IllegalArgumentException.
 */
package com.bralevo.ngm.uicore.widget.rtf.parsers;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.Styles;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.Spacing;
import com.bralevo.ngm.uicore.utils.parsing.EntityProcessor;
import com.bralevo.ngm.uicore.widget.rtf.RTFData;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFBlockNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFTextNode;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class RTFSharpParser implements RTFParser {
	
	public static final String TYPE = "sharp";
	
	protected static Log logger = Logger.getLogger(RTFSharpParser.class);
	
	private Style rootStyle;

	/**
	 * Reads the text inside a command's parentheses into the style and params of the block that
	 * command opens.
	 */
	private EntityProcessor<RTFNode, String> entityProcessor = new ParamProcessor();


	@Override
	public void setup(JMObject<JMNode> config) {

	}

	/**
	 * Built once and reused, so overriding initRootStyle changes the style that every later parse
	 * merges into its root block.
	 */
	public Style getRootStyle() {
		return rootStyle != null ? rootStyle : (rootStyle = initRootStyle());
	}

	protected Style initRootStyle() {
		Style style = new Style();
		style.setSpacing(Spacing.PRE_WRAP);
		return style;
	}

	@Override
	public RTFData parse(JMNode source) {
		return parse(JMHelper.asValue(source).asText());
	}

	@Override
	public RTFData parse(String source) {
		RTFData data = new RTFData();
		// A null or empty source returns a new RTFData with nothing parsed into it.
		if (source == null || source.isEmpty()) return data;

		RTFNode curBlock = data.getRoot();
		RTFTextNode textNode;
		Tokenizer tokenizer = new Tokenizer(source);

		// Merged before any child is added, so the root block carries PRE_WRAP spacing from the
		// start.
		curBlock.getStyle().merge(getRootStyle());

		while (tokenizer.hasNext()) {
			Tokenizer.Token token = tokenizer.next();
			// A command token ends with '{', so it opens a block that becomes the cursor; its own
			// text part is always empty because it starts with '#'.
			if (token.isCommand()) {
				RTFBlockNode childNode = new RTFBlockNode();
				curBlock.addChildren(childNode);
				curBlock = childNode;

				// getParams is non-null only for tokens matching '#...(...){'; the processor then
				// re-splits the raw text between the first '(' and first ')'.
				if (token.getParams() != null) {
					entityProcessor.proceed(curBlock, token.getParamString());
				}
			}
			// Moving up before adding text puts the text after a closing brace into the parent.
			// Example: '#b{x}y' yields tokens '#b{', '{x}' and '}y'; 'x' goes into the new block,
			// 'y' back into the root.
			if (token.isClosing()) {
				curBlock = curBlock.getParent();
			}
			if (token.getText().length() != 0) {
				textNode = new RTFTextNode();
				textNode.setText(StrUtils.replaceCharsEntities(token.getText()));
				curBlock.addChildren(textNode);
			}
		}
		return data;
	}


	/**
	 * In TEXT state a '#' or '}' ends a token, in COMMAND state only '{' does. Each delimiter is
	 * the last char of one token and the first of the next, which is how the next token is seen as
	 * opening, closing or a command.
	 */
	public static class Tokenizer {

		private enum State {
			TEXT, COMMAND;
		}

		public class Token {

			private String text;
			private String content;
			private String errorMessage;
			private boolean isText;
			private boolean hasError;

			private Map<String, Object> params;

			/**
			 * Calling isCommand here marks a '#' token not ending in '{' as an error, which
			 * createToken then throws.
			 */
			public Token(String text) {
				content = text;
				isCommand();
			}
			
			/**
			 * Only logs a warning when a ')' precedes its '(' or the counts differ; the token is
			 * still used.
			 */
			public void parseCommand() {
				int bracesCounter = 0;
				char c;
				for (int i = 0; i < content.length(); i++) {
					c = content.charAt(i);
					if (c == '(') bracesCounter ++;
					if (c == ')') bracesCounter --;
					if (bracesCounter < 0) {
						logger.warn("Braces error: " + content);
						return;
					}
				}
				if (bracesCounter != 0) {
					logger.warn("Braces error: " + content);
				}
			}

			public boolean isClosing() {
				return content.startsWith("}");
			}

			public boolean isText() {
				isText = true;
				return !isClosing() && !isOpening() && !isCommand() && isText;
			}

			public boolean isOpening() {
				return content.startsWith("{");
			}

			public boolean isCommand() {
				if (content.startsWith("#")) {
					if (content.endsWith("{")) {
						return true;
					} else {
						hasError = true;
						errorMessage = "Token " + content + " is not a command";
						isText = false;
					}
				}
				return false;
			}
			
			public boolean hasParams() {
				return isCommand() ? content.matches("^#.*\\(.*\\)\\{$") : false;
			}

			public boolean hasError() {
				return hasError;
			}
			
			public String getErrorMessage() {
				return errorMessage;
			}

			public String getString() {
				return content;
			}

			/**
			 * Cuts at the first ')', so a parameter value cannot itself contain ')'.
			 */
			public String getParamString() {
				return content.substring(content.indexOf("(") + 1, content.indexOf(")"));
			}

			/**
			 * Built once and cached. Each comma-separated item must contain '=' because p[1] is
			 * read; for 'a=b=c' only a→b is kept.
			 */
			public Map<String, Object> getParams() {
				String[] p;
				if (hasParams() && params == null) {
					params = new HashMap<String, Object>();
					for (String param : content.substring(content.indexOf("(") + 1, content.indexOf(")")).split(",")) {
						p = param.trim().split("=");
						params.put(p[0], p[1]);
					}
				}
				return params;
			}

			/**
			 * Strips a leading '{' or '}' and a trailing '#', '{' or '}', so '{ab}' gives 'ab'.
			 * Clamping end to 1 keeps a lone '}' from giving a reversed range.
			 */
			public String getText() {
				text = "";
				int end;
				if (content.endsWith("#") || content.endsWith("{") || content.endsWith("}")) {
					end = content.length() - 1;
				} else {
					end = content.length();
				}
				end =  Math.max((end), 1);

				if (content.startsWith("{") || content.startsWith("}")) {
					text = content.substring(1, end);
				}
				else if (!content.startsWith("#")) {
					text = content.substring(0, end);
				}
				// Drops each backslash and keeps the character it escaped, so \# becomes #.
				return text.replaceAll("\\\\(.)","$1");
			}
		}

		private String text;
		private int carPos = 0;
		private int len;
		private State state;

		public Tokenizer(String text) {
			this.text = text;
			len = text.length();
			if (text.startsWith("#")){
				state = State.COMMAND;
			} else {
				state = State.TEXT;
			}
		}
		public boolean hasNext() {
			return carPos < len;
		}

		public Token next() {
			if(hasNext()) {
				char c;
				// The scan starts one past carPos, or two past it when carPos holds a backslash, so
				// the char at carPos and any char it escapes always belong to the current token.
				for (int i = Math.min(text.charAt(carPos) == '\\' ? carPos + 2 : carPos + 1, len); i <= len; i++) {
					if (i == len) return createToken(carPos, i);
					c = text.charAt(i);
					// Skipping two chars per backslash means an escaped '#', '{' or '}' never ends
					// a token; a trailing escape closes the last token at len.
					while (c == '\\') {
						i += 2;
						if (i >= len) return createToken(carPos, len);
						else c = text.charAt(i);
					}

					switch (state) {
					case TEXT:
						if ((c == '#') || (c == '}')) {
							if (c == '#') state = State.COMMAND;
							return createToken(carPos, i);
						}
						break;
					case COMMAND:
						if (c == '{') {
							state = State.TEXT;
							return createToken(carPos, i);
						}
						break;
					}
				}
			}
			return null;
		}

		private Token createToken(int start, int end) {
			// The delimiter at end belongs to this token, yet carPos becomes end, not end+1, so
			// the same delimiter also starts the next token.
			int temp = (end == len) ? end : end + 1;
			Token t = new Token(text.substring(start, temp));
			t.parseCommand();
			if (t.hasError()) throw new IllegalArgumentException(t.getErrorMessage() + ": at " + carPos);
			carPos = end;
			return t;
		}
	}

	/**
	 * Example: 'format=title, style=..., id=5' sets the text format id and parses the style text
	 * into the node's style. It also stores {id=5} as node params. A spacing value falls back to
	 * PRE_WRAP when Spacing.parse rejects it.
	 */
	public static class ParamProcessor implements EntityProcessor<RTFNode, String> {

		public ParamProcessor() {
		}

		@Override
		public void proceed(RTFNode node, String entity) {
			JMObject<JMNode> params = new JMBasicObject<JMNode>();
			Style style = node.getStyle();
			String[] temp;
			for (String param : entity.split(",")) {
				temp = param.trim().split("=");
				proceedParam(params, style, temp[0].trim(), temp[1].trim());
			}
			// setParams is called only when at least one key was not format, style or spacing.
			if (!params.isEmpty()) {
				node.setParams(params);
			}
		}

		protected void proceedParam(JMObject<JMNode> params, Style style, String key, String value) {
			// An empty key, as from the item ' =x', is ignored.
			if (key.length() == 0) return;
			if (key.equals("format")) {
				style.setTextFormatId(value);
			} else if (key.equals("style")) {
				Styles.getStyleParser().parse(style, value);
			}  else if (key.equals("spacing")) {
				style.setSpacing(Spacing.parse(value, Spacing.PRE_WRAP));
			} else {
				params.put(key, value);
			}
		}
	}
}
