/*
 * Builds RTFData from JMM markup. A string is first parsed by JMM. An object node serves directly
 * as the setup root, while any other node gets a fresh root whose "content" entry holds the array,
 * or the single value wrapped in a JMBasicArray.
 */
package com.bralevo.ngm.uicore.widget.rtf.parsers;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.rtf.RTFData;

public class RTFJMNodeParser implements RTFParser {
	
	public static final String TYPE = "jmm";
	
	@Override
	public void setup(JMObject<JMNode> config) {
		
	}

	@Override
	public RTFData parse(String source) {
		return parse(JMM.parse(source));
	}

	@Override
	public RTFData parse(JMNode source) {
		JMObject<JMNode> root;
		if (JMHelper.isObject(source)) {
			root = JMM.toObject(source, false);
		} else {
			// Node kinds other than array or value leave this root empty.
			root = new JMBasicObject<JMNode>();
			if (JMHelper.isArray(source)) { 
				root.put("content", (JMNode) JMM.toArray(source));
			} else if (JMHelper.isValue(source)) {
				root.put("content", (JMNode) new JMBasicArray(source));
			}
		}

		RTFData data = new RTFData();
		data.setup(root);
		return data;
	}

}
