/*
 * Module for rich text that lists DOMParserModule as a prerequisite and creates parser and node
 * factories with override allowed. It registers the jmm, sharp and html parsers, the block, text
 * and image nodes, and the rtf widget. Static helpers add parsers or nodes and fetch a parser by
 * type name, by a JMNode config, or by the default type.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.ngm.uicore.widget.rtf.RTFText;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFBlockNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFImageNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFTextNode;
import com.bralevo.ngm.uicore.widget.rtf.parsers.RTFHtmlParser;
import com.bralevo.ngm.uicore.widget.rtf.parsers.RTFJMNodeParser;
import com.bralevo.ngm.uicore.widget.rtf.parsers.RTFParser;
import com.bralevo.ngm.uicore.widget.rtf.parsers.RTFSharpParser;

import java.util.ArrayList;
import java.util.List;

public class RTFModule extends UICoreModule {
	
	private static ResourceFactory<RTFParser> fParsers;
	private static ResourceFactory<RTFNode> fNodes;
	/**
	 * Type name that getParser() uses with no argument, and init resets it to jmm, discarding any
	 * earlier setDefaultParserType call.
	 */
	private static String defaultParserType = "jmm";
	
	
	public static void register() {
		Modules.register(RTFModule.class);
	}
	
	@Override
	public List<Class<? extends UICoreModule>> requires() {
		List<Class<? extends UICoreModule>> modules = new ArrayList<>();
		modules.add(DOMParserModule.class);
		return modules;
	}

	@Override
	public void init() {
		setDefaultParserType("jmm");
		initFactories();
		registerParsers();
		registerNodes();
		Widgets.register("rtf", RTFText.class);
	}
	
	@Override
	public void shutdown() {
		cleanupFactories();
		super.shutdown();
	}

	protected void registerParsers() {
		ResourceFactory factory = getParsersFactory();
		factory.register("jmm", RTFJMNodeParser.class);
		factory.register("sharp", RTFSharpParser.class);
		factory.register("html", RTFHtmlParser.class);
	}
	
	protected void registerNodes() {
		ResourceFactory factory = getNodesFactory();
		factory.register("block", RTFBlockNode.class);
		factory.register("text", RTFTextNode.class);
		factory.register("image", RTFImageNode.class);
	}
	
	protected void initFactories() {
		fParsers = Resources.registerFactory(RTFParser.class);
		// Override is allowed on both factories, so registerParser or registerNode may register an
		// existing type name such as "html" again.
		fParsers.allowOverride(true);
		fNodes = Resources.registerFactory(RTFNode.class);
		fNodes.allowOverride(true);
	}
	
	protected void cleanupFactories() {
		fParsers = null;
		fNodes = null;
	}
	
	public static ResourceFactory<RTFParser> getParsersFactory() {
		return fParsers;
	}
	
	public static ResourceFactory<RTFNode> getNodesFactory() {
		return fNodes;
	}
	
	public static String getDefaultParserType() {
		return defaultParserType;
	}

	public static void setDefaultParserType(String defaultParserType) {
		RTFModule.defaultParserType = defaultParserType;
	}
	
	/**
	 * Writes into the static factory, so calling before init or after shutdown throws
	 * NullPointerException.
	 */
	public static void registerParser(String type, Class<? extends RTFParser> clazz) {
		getParsersFactory().register(type, clazz);
	}
	
	public static RTFParser getParser() {
		return getParser(getDefaultParserType());
	}
	
	/**
	 * The cast to T is unchecked, so a wrong expected type fails with ClassCastException at the
	 * caller.
	 */
	public static <T extends RTFParser> T getParser(String type) {
		return (T) getParsersFactory().getInstance(type);
	}
	
	/**
	 * A value node is read as text and used as a type name, e.g. "sharp" yields an RTFSharpParser.
	 * An object node is handed to the factory to create and configure a parser, and any other node
	 * falls back to the default type.
	 */
	public static RTFParser getParser(JMNode cfg) {
		RTFParser parser;
		if (JMHelper.isValue(cfg))
			parser = getParser(JMHelper.asValue(cfg).asText());
		else if (JMHelper.isObject(cfg))
			parser = getParsersFactory().createAndSetupResource(JMM.toObject(cfg));
		else
			parser = getParser();
		return parser;
	}
	
	
	public static void registerNode(String type, Class<? extends RTFNode> clazz) {
		getNodesFactory().register(type, clazz);
	}
	
}
