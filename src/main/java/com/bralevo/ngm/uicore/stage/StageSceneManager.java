/*
 * Keeps one shared set of stage slots: one current scene, one backstage scene and an ordered list
 * of overlays. Each scene is started with addToStage when it enters a slot and stopped with
 * removeFromStage when it leaves. showScene and removeCurrent fire SceneEvents around those calls,
 * in the order SHOWING, SHOW for showing and HIDING, HIDE for hiding. getOverlays returns the live
 * list, so callers read and can change the same list the manager uses.
 */
package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.events.stage.SceneEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Events;

import java.util.ArrayList;
import java.util.List;

public class StageSceneManager {

    /**
     * getDefault always returns this one instance, so every caller shares the same current,
     * backstage and overlay slots.
     */
    private static final StageSceneManager instance = new StageSceneManager();

    private Scene current;
    private Scene backstage;
    private List<Scene> overlays = new ArrayList<Scene>();

    public static StageSceneManager getDefault() {
        return instance;
    }

    public void addOverlay(Scene scene) {
        // Re-adding an existing overlay moves it to the end of the list
        removeOverlay(scene);

        overlays.add(scene);
        // Scene.addToStage on an already active scene would log a double-registration warning and
        // run onShow again, so it is skipped.
        if (!scene.isActive()) {
            scene.addToStage();
        }
    }

    public void removeOverlay(Scene scene) {
        // Only a scene found in the list is stopped, so passing an unknown scene does nothing.
        int idx = overlays.indexOf(scene);
        if (idx != -1) {
            scene.removeFromStage();
            overlays.remove(idx);
        }
    }

    public void showBackstage(Scene scene) {
        if (backstage != null) {
            backstage.removeFromStage();
        }
        // Passing the current backstage again stops it above, so it is started again below because
        // it is now inactive.
        backstage = scene;
        // With no backstage, the backstage context is cleared in a start, clear, finish cycle so
        // the previous picture is not left behind.
        if (backstage == null) {
            // Clean background
            G2D bgCtx = G2D.root().backstage();
            bgCtx.start();
            bgCtx.clear();
            bgCtx.finish();
        }
        if (scene != null && !scene.isActive()) {
            scene.addToStage();
        }
    }

    public List<Scene> getOverlays() {
        return overlays;
    }

    public Scene getBackstage() {
        return backstage;
    }

    public Scene getCurrentScene() {
        return current;
    }

    /**
     * Returns false and fires no events when the scene is already current; otherwise it is first
     * taken out of the overlays so it does not sit in two slots.
     */
    public boolean showScene(Scene scene) {
        boolean shown = false;
        if (scene != getCurrentScene()) {
            removeOverlay(scene);
            removeCurrent();
            current = scene;
            Events.fire(new SceneEvent(current, SceneEvent.State.SHOWING));
            current.addToStage();
            Events.fire(new SceneEvent(current, SceneEvent.State.SHOW));
            shown = true;
        }
        return shown;
    }

    public void removeCurrent() {
        final Scene current = getCurrentScene();
        if (current != null) {
            Events.fire(new SceneEvent(current, SceneEvent.State.HIDING));
            current.removeFromStage();
            Events.fire(new SceneEvent(current, SceneEvent.State.HIDE));
            this.current = null;
        }
    }

    /**
     * Position in the visible stack: 0 for the current scene, overlay index plus 1 for an overlay,
     * for example 2 for the second overlay, and -1 otherwise, the backstage included.
     */
    public int indexOf(Scene scene) {
        int i = -1;
        if (scene == getCurrentScene()) {
            i = 0;
        } else {
            int idx = overlays.indexOf(scene);
            if (idx != -1) {
                i = idx + 1;
            }
        }
        return i;
    }

    /**
     * Unlike removeCurrent, no SceneEvents are fired here.
     */
    public void clear() {
        if (current != null) {
            current.removeFromStage();
            current = null;
        }
        if (!overlays.isEmpty()) {
            for (int i = 0, overlaysSize = overlays.size(); i < overlaysSize; i++) {
                overlays.get(i).removeFromStage();
            }
            overlays.clear();
        }
        if (backstage != null) {
            backstage.removeFromStage();
            backstage = null;
        }
    }

    public void defrostAll() {
        if (current != null) {
            current.defrost();
        }
        if (backstage != null) {
            backstage.defrost();
        }
        for (Scene s : overlays) {
            s.defrost();
        }
    }

    public void freezeAll() {
        if (current != null) {
            current.freeze();
        }
        if (backstage != null) {
            backstage.freeze();
        }
        for (Scene s : overlays) {
            s.freeze();
        }
    }
}
