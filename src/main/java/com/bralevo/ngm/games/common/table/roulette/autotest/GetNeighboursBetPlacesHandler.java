/*
 * Lists every neighbour bet place at once, keyed by position, each with its main pocket and its
 * covered pockets. It reuses the parent's widget lookup and helpers and overrides only result
 * filling, so betPlaceId in the request is ignored. The inherited process still sets
 * neighborsCount before these pocket lists are built.
 */
package com.bralevo.ngm.games.common.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.NeighborPlaceConfig;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.neighbor.INeighborsWidget;

public class GetNeighboursBetPlacesHandler extends GetNeighboursBetPlaceInfoHandler {

	@Override
	protected void fillResultNode(INeighborsWidget neighborsWidget, JMObject<JMNode> request, JMObject<JMNode> result) {
		JMObject<JMNode> betPlaces = new JMBasicObject<JMNode>();

		for (NeighborPlaceConfig placeConfig : this.neighborConfigsList) {
			JMObject<JMNode> betPlaceNode = new JMBasicObject<JMNode>();
			betPlaceNode.put("mainPocket", getMainPocketNode(placeConfig));
			betPlaceNode.put("pockets", getPocketsNode(placeConfig));
			// Positions become string keys; limits, bet amounts and chip positions are not
			// included in this listing.
			betPlaces.put(String.valueOf(placeConfig.getPosition()), betPlaceNode);
		}

		result.put("NeighboursBetPlaces", betPlaces);
	}
}
