package com.bralevo.ngm.uicore.widget.rtf.parsers;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.parsing.FontProcessor;
import com.bralevo.ngm.uicore.styles.parsing.StyleParser;
import com.bralevo.ngm.uicore.styles.properties.DisplayMode;
import com.bralevo.ngm.uicore.styles.properties.Spacing;
import com.bralevo.ngm.uicore.utils.parsing.DOMNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFBlockNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFTextNode;
import com.bralevo.utils.StrUtils;

import java.util.List;

public class RTFHtmlNodeProcessor {
	
	//Opaque blue (ARGB)
	private int defaultLinkColor = 0xFF0000FF;

	private StyleParser styleParser;

	public RTFHtmlNodeProcessor(StyleParser styleParser) {
		this.styleParser = styleParser;
	}

	//Adding text to provided rtf-node
	private void addText(RTFNode parent, String text) {
		// Consecutive text pieces are merged into the last child when it is an appendable text
		// leaf, so adjacent DOM text nodes become one run; otherwise a new text node is added.
		if (parent.hasChildren()) {
			List<RTFNode> children = parent.getChildren();
			RTFNode last = children.get(children.size() - 1);
			if (last.isLeaf() && last instanceof RTFTextNode) {
				RTFTextNode lastNode = (RTFTextNode) last;
				if (lastNode.isAppendable()) {
					lastNode.setText(lastNode.getText() + text);
					return;
				}
			}
		}
		parent.addChildren(new RTFTextNode(text));
	}

	/**
	 * Parsing HTML-dom-nodes
	 * @param parent current node
	 * @param node Next node for processing
	 * @return current node
	 */
	public RTFNode proceed(RTFNode parent, DOMNode node) {
		String name = node.getName().toLowerCase();
		// The length and '#' checks only short-cut the equals test; text nodes are matched by
		// their "#text" name.
		if (name.length() > 1 && name.charAt(0) == '#' && name.equals("#text")) {
			addText(parent, proceedText(((DOMNode.Text) node).getText()));
		} else if (name.equals("br")) {
			// A line break is its own single text node holding "\n" with pre spacing, so the break
			// survives whitespace collapsing; it never becomes the parent of following nodes.
			RTFTextNode lineFeed = new RTFTextNode.Single();
			lineFeed.getStyle().setSpacing(Spacing.PRE);
			lineFeed.setParam("tag", name);
			lineFeed.setText("\n");
			parent.addChildren(lineFeed);
		} else if (node.isElement()) {

			// Every other element gets a new block node that is returned as the parent for its
			// children; non-element nodes other than text and br add nothing and leave the parent
			// unchanged.
			DOMNode.Element elm = (DOMNode.Element) node;
			//Will store parsed values in myNode
			RTFNode myNode = new RTFBlockNode();
			myNode.setParam("tag", name);
			//Adding myNode after the previous child in the list level
			parent.addChildren(myNode);
			//Getting style object for correct display of features
			Style style = myNode.getStyle();
			//Display mode check
			if (elm.isBlock()) {
				style.setDisplayMode(DisplayMode.BLOCK);
			}
			//The 'pre' tag
			if (name.equals("pre")) {
				style.setSpacing(Spacing.PRE);
				style.setTextFont("monospace");
				style.setMargin(new UnitInsets("1em 0"));
			}
			//The 'nobr' tag
			if (name.equals("nobr")) {
				style.setSpacing(Spacing.NOWRAP);
			}
			//The 'center' tag
			if (name.equals("center")) {
				style.setHPos(HPos.CENTER);
			}
			//The 'p' tag
			if (name.equals("p")) {
				style.setMargin(new UnitInsets("1em 0"));
			}
			//heading captions
			if (name.length() == 2 && name.startsWith("h")) {
				proceedHTag(style, name.substring(1));
			}
			//bolding the text (takes both short and long renditions into proceed)
			if (name.equals("b") || name.equals("strong")) {
				style.setTextBold(true);
			}
			//emphasizing the text
			if (name.equals("i") || name.equals("em")) {
				style.setTextItalic(true);
			}
			//Reducing text size and shifting it to the subscript position
			if (name.equals("sub")) {
				style.setTextSize(FontProcessor.Size.SMALLER.getValue());
				style.setVPosOffset(StyleParser.VPOS_SUB);
			}
			//Reducing text size and shifting it to the superscript position
			if (name.equals("sup")) {
				style.setTextSize(FontProcessor.Size.SMALLER.getValue());
				style.setVPosOffset(StyleParser.VPOS_SUP);
			}
			//Crossing text out
			if (name.equals("s") || name.equals("del") || name.equals("strike")) {
				// A null color and -1 are passed to setTextLinethrough; their effect is decided by
				// Style.
				style.setTextLinethrough(null, -1);
			}
			//Underlining text
			if (name.equals("u") || name.equals("ins")) {
				style.setTextUnderline(null, -1);
			}
			//Underlining and coloring the links
			if (name.equals("a")) {
				style.setTextColor(defaultLinkColor);
				style.setTextUnderline(null, -1);
			}
			//Parsing tag's attributes (including "style")
			proceedAttrs(myNode, node.getAttributes());
			parent = myNode;
		}
		return parent;
	}

	/**
	 * Sets default color for links.
	 * @param color Links color
	 */
	public void setDefaultLinksColor(int color) {
		defaultLinkColor = color;
	}

	/**
	 * Sets styles for H-tags
	 * @param style Target style
	 * @param tagLevel H tag level (1-6): Defines the h1, h2, h3, h4, h5, and h6 styles
	 */
	protected void proceedHTag(Style style, String tagLevel) {
		int headerLevel;
		// A non-numeric level leaves the style untouched, not even bold.
		try {
			headerLevel = Integer.parseInt(tagLevel);
		} catch (Exception e) {
			return;
		}
		UnitValue textSize= null;
		UnitInsets margin = null;
		// Levels outside 1..6 still get bold below but keep the inherited size and margin; h4 sets
		// only a margin, so its size stays inherited.
		switch (headerLevel) {
		case 1:
			textSize = new UnitValue(2f, Unit.EM);
			margin = new UnitInsets("0.67em 0");
			break;
		case 2:
			textSize = new UnitValue(1.5f, Unit.EM);
			margin = new UnitInsets("0.83em 0");
			break;
		case 3:
			textSize = new UnitValue(1.17f, Unit.EM);
			margin = new UnitInsets("1em 0");
			break;
		case 4:
			margin = new UnitInsets("1.33em 0");
			break;
		case 5:
			textSize = new UnitValue(0.83f, Unit.EM);
			margin = new UnitInsets("1.67em 0");
			break;
		case 6:
			textSize = new UnitValue(0.67f, Unit.EM);
			margin = new UnitInsets("2.33em 0");
			break;
		}
		style.setTextBold(true);
		if (textSize != null) {
			style.setTextSize(textSize);
		}
		if (margin != null) {
			style.setMargin(margin);
		}
	}

	protected void proceedAttrs(RTFNode curNode, List<? extends DOMNode.Attribute> attrs) {
		// Every attribute is stored as a node param; "style" is matched ignoring case and also
		// parsed into the node's style, in attribute order.
		for (int i = 0, size = attrs.size(); i < size; i++) {
			DOMNode.Attribute attr = attrs.get(i);
			curNode.setParam(attr.getKey(), attr.getValue());
			if ("style".equalsIgnoreCase(attr.getKey())) {
				proceedStyle(curNode, attr.getValue());
			}
		}
	}

	protected void proceedStyle(RTFNode curNode, String css) {
		Style style = curNode.getStyle();
		styleParser.parse(style, css);
	}

	protected String proceedText(String text) {
		return StrUtils.replaceCharsEntities(text);
	}
}
