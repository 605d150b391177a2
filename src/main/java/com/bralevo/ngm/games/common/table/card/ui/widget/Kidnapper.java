/*
 * Moves widgets listed by id out of one pane and into another. The receiver is either this panel
 * itself or a container found by id inside the receiving pane. It can also make itself follow
 * another pane's visibility. The static helpers find Kidnappers beside a pane, named by the pane
 * id, a dot and a suffix. They pull the targets out of that pane and can optionally start
 * mirroring its visibility. The listener added for that is removed again in destroy.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Kidnapper extends Panel {

    protected static final String KEY_TARGETS_ID_LIST = "targets_id_list";
    protected static final String KEY_CHILDREN_CONTAINER_ID = "children_container_id";
    protected static final String KEY_KIDNAPPERS = "kidnappers_list";

    protected List<String> targetsIdList = new ArrayList<>();
    protected String childrenContainerId = null;

    protected InvalidationListener<BooleanProperty> visibilityListener;
    protected Pane visibilitySource;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(KEY_TARGETS_ID_LIST)) {
            JMM.stringCollection(cfg.get(KEY_TARGETS_ID_LIST), targetsIdList);
        }
        if (cfg.contains(KEY_CHILDREN_CONTAINER_ID)) {
            childrenContainerId = cfg.getString(KEY_CHILDREN_CONTAINER_ID);

            // The container is only checked here; reparenting looks it up again in whichever pane
            // receives the children.
            Pane lookup = lookup(childrenContainerId);
            if (lookup == null) {
                Logger.error("Wasn't found children container with id: \""+childrenContainerId+"\" inside: \" " + getId() + "\"");
            }
        }
    }

    public void takeChildrenFrom(Pane oldParent) {
        reparentChildren(oldParent, this, getChildrenContainerId());
    }

    public void giveChildrenTo(Pane newParent) {
        reparentChildren(this, newParent, getChildrenContainerId());
    }

    protected void reparentChildren(Pane oldParent, Pane newParent, String childrenContainerId) {
        // With a container id, the children go into the pane found by that id inside newParent. If
        // no such pane is found, nothing moves.
        reparentChildren(oldParent, childrenContainerId != null ? (Pane)newParent.lookup(childrenContainerId) : newParent);
    }

    protected void reparentChildren(Pane oldParent, Pane newParent) {
        if (oldParent != null && newParent != null) {
            // Ids missing from oldParent are skipped, and the children that are found are appended
            // in list order.
            for (String id : getTargetsIdList()) {
                Widget child = oldParent.lookup(id);
                if (child != null) {
                    child.removeFromParent();
                    newParent.addChildren(child);
                }
            }
        }
    }

    public List<String> getTargetsIdList() {
        return targetsIdList;
    }

    public String getChildrenContainerId() {
        return childrenContainerId;
    }

    public void setChildrenContainerId(String childrenContainerId) {
        this.childrenContainerId = childrenContainerId;
    }

    protected void listenToVisibility(Pane mainWidget) {
        // A pane equal to this one gets no listener.
        if(!equals(mainWidget)) {
            visibilityListener = new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty observable) {
                    setVisible(observable.getValue());
                }
            };
            visibilitySource = mainWidget;
            mainWidget.visibleProperty().addListener(visibilityListener);
            // Called once directly, so visibility matches the source right away instead of waiting
            // for its next change.
            visibilityListener.invalidated(mainWidget.visibleProperty());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Both fields are set only by listenToVisibility.
        if(visibilityListener != null && visibilitySource != null) {
            visibilitySource.visibleProperty().removeListener(visibilityListener);
        }
    }

    /**
     * Returns the map from lookupForKidnappers, keyed by suffix, after each Kidnapper has taken
     * its targets from pane.
     */
    public static Map<String, Kidnapper> lookupAndSetupKidnappers(Pane pane, List<String> suffixList, boolean listenVisibility) {
        Map<String, Kidnapper> kidnappersMap = lookupForKidnappers(pane, suffixList);
        for (Kidnapper kidnapper : kidnappersMap.values()) {
            kidnapper.takeChildrenFrom(pane);
            if(listenVisibility) {
                kidnapper.listenToVisibility(pane);
            }
        }
        return kidnappersMap;
    }

    /**
     * Looks up Kidnapper widgets in the parent of the given pane, by ids made of the pane id and each suffix.
     * @param pane
     * @param suffixList
     * @return Map of found Kidnappers
     */
    public static Map<String, Kidnapper> lookupForKidnappers(Pane pane, List<String> suffixList) {
        HashMap<String, Kidnapper> kidnappersMap = new HashMap<>();
        // With no parent or a null suffix list, the map is empty.
        if (pane.hasParent() && suffixList != null) {
            for (String kidnapperSuffix : suffixList) {
                // Example: pane "hand1" with suffix "top" looks for "hand1.top". A widget found
                // there must be a Kidnapper, because the result is cast.
                Kidnapper kidnapper = (Kidnapper) pane.getParent().lookup(pane.getId() + "." + kidnapperSuffix);
                if (kidnapper != null) {
                    kidnappersMap.put(kidnapperSuffix, kidnapper);
                }
            }
        }
        return kidnappersMap;
    }
}
