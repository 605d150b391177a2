/*
 * Collects the label texts around limit-selection toggles for tests. It scans every registered
 * interaction listener and, for each ParentWidget with id "toggle_item", adds an entry with that
 * widget's id and group, taken from the children of the widget's parent. With widgetSelector set
 * to "getAll" it lists all non-empty labels by index. Keys "0", "1" and so on are keywords, each
 * listing the labels whose ids contain it. The inherited handleRequest is not called.
 */
package com.bralevo.ngm.games.common.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.handlers.GetClickableItemsHandler;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

public class GetSelectableLimitsHandler extends GetClickableItemsHandler {

	@Override public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
		JMObject<JMNode> result = new JMBasicObject<>();
		JMArray<JMObject> resultArray = new JMBasicArray<>();
		result.put("results", resultArray);

		for(InteractionListener l : Events.getEventManager().getListeners()) {
			if(l instanceof ParentWidget) {
				ParentWidget w = (ParentWidget)l;
				if("toggle_item".equals(w.getId())) {
					JMObject<JMNode> widgetResult = new JMBasicObject<JMNode>();
					widgetResult.put("widgetId", w.getId());
					widgetResult.put("widgetGroup", w.getGroupId());
					getAll(request, w, widgetResult);
					getByKeyword(request, w, widgetResult);
					resultArray.add(widgetResult);
				}
			}
		}

		return result;
	}

	private void getByKeyword(JMObject<JMNode> request, ParentWidget w, JMObject<JMNode> widgetResult) {
		// The loop stops at the first missing numeric key, so request keys "0", "1" and "3"
		// process only the first two keywords.
		for (int num = 0; request.contains("" + num); num++) {
			StringBuilder data = new StringBuilder("[");
			Boolean firstElement = true;
			for (Widget child : w.getParent().getChildren()) {
				// The match is a substring test on the child's id; children with matching ids that
				// are not Labeled are skipped.
				if (child.getId().contains(request.getString(num + "")) && child instanceof Labeled) {
					if (!firstElement) {
						data.append(", ");
					}
					data.append(((Labeled) child).getText());
					firstElement = false;
				}
			}
			data.append("]");
			// The keyword itself is the result key and the value is one string such as "[10, 50]",
			// not a JSON array.
			widgetResult.put(request.getString(num + ""), data.toString());
		}
	}

	private void getAll(JMObject<JMNode> request, ParentWidget w, JMObject<JMNode> widgetResult) {
		if (request.contains("widgetSelector") && request.getString("widgetSelector").equals("getAll")) {
			int num = 0;
			for (Widget child : w.getParent().getChildren()) {
				if (child instanceof Labeled && !((Labeled) child).getText().isEmpty()) {
					// Only labels with non-empty text are counted, so the keys run contiguously
					// from "0".
					widgetResult.put((num++) + "", ((Labeled) child).getText());
				}
			}
		}
	}

}
