/*
 * Contract for config items created reflectively from a class name and then given their config
 * section once through init.
 */
package com.bralevo.ngm.games.common.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface IConfigItem {

	void init(JMObject<JMNode> jmNode);

}
