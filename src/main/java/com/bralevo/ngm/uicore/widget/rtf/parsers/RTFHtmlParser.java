package com.bralevo.ngm.uicore.widget.rtf.parsers;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.DOMParserModule;
import com.bralevo.ngm.uicore.project.Styles;
import com.bralevo.ngm.uicore.utils.parsing.DOMNode;
import com.bralevo.ngm.uicore.utils.parsing.DOMParser;
import com.bralevo.ngm.uicore.widget.rtf.RTFData;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFNode;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class RTFHtmlParser implements RTFParser {

	public static final String TYPE = "html";
	
	//HTML-code lines parser
	private RTFHtmlNodeProcessor nodeProcessor;
	
	@Override
	public void setup(JMObject<JMNode> config) {

	}

	//Parsing the JM-node text value as HTML
	@Override
	public RTFData parse(JMNode source) {
		return parse(JMHelper.asValue(source).asText());
	}

	//Parsing HTML lines into RTF-tree
	@Override
	public RTFData parse(String source) {
		RTFData data = new RTFData();
		// Null or empty input yields an empty RTFData with just its root.
		if (source != null && !source.isEmpty()) {
			//Getting platform DOM parser
			DOMParser domParser = DOMParserModule.getParser();
			// Without a platform DOM parser the error is logged and empty data is returned instead
			// of throwing.
			if (domParser == null) {
				Logger.error("Platform DOM parser is undefined, can't parse HTML to DOM model");
			} else {
				//DOM nodes, presented by HTML line
				List<? extends DOMNode> nodes = domParser.parse(DOMParser.Mode.HTML, source);
				//RTFData root
				RTFNode root = data.getRoot();
				//Parsing RTF-nodes, got from HTML-code lines iterations
				for (int i = 0, size = nodes.size(); i < size; i++) {
					DOMNode item = nodes.get(i);
					//Lines processing
					proceedNode(root, item);
				}
			}
		}
		return data;
	}

	/**
	 * Parsing method call
	 * @return HTML-code lines parser
	 */
	public RTFHtmlNodeProcessor getNodeProcessor() {
		// The node processor is created lazily once and reused for every parse on this instance.
		return nodeProcessor != null ? nodeProcessor : (nodeProcessor = createNodeProcessor());
	}

	/**
	 * Initializing parser
	 * @return HTML node processor using the project style parser
	 */
	protected RTFHtmlNodeProcessor createNodeProcessor() {
		return new RTFHtmlNodeProcessor(Styles.getStyleParser());
	}
	
	/**
	 * Proceeding HTML-lines into node tree
	 * @param parentNode Parent for current node
	 * @param node Nodes, parsed from source
	 */
	protected void proceedNode(RTFNode parentNode, DOMNode node) {
		// The processor returns the new block for elements, or the same parent for text and br, so
		// children of an element nest under its block.
		RTFNode curNode = getNodeProcessor().proceed(parentNode, node);
		//Create new child level in parsed node
		if (node.hasChildren()) {
			List<? extends DOMNode> children = node.getChildren();
			//Processing child nodes
			for (int i = 0, size = children.size(); i < size; i++) {
				DOMNode item = children.get(i);
				proceedNode(curNode, item);
			}
		}
	}
}
