/*
 * Point arithmetic helpers that each return a new Point2D, plus a builder that maps bet place
 * widgets by bet id for the ids the engine model knows.
 */
package com.bralevo.ngm.games.common.table.card.ui.utils;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UiUtils {

    private UiUtils() { }

    public static IPoint2D multiply(IPoint2D point, float ratio) {
        return new Point2D(point.x() * ratio, point.y() * ratio);
    }

    /**
     * Divides both coordinates by the same value; for example, (10, 4) divided by 2 gives (5, 2).
     */
    public static IPoint2D divide(IPoint2D point, float dividend) {
        return new Point2D(point.x() / dividend, point.y() / dividend);
    }

    public static IPoint2D add(IPoint2D p1, IPoint2D p2) {
        return new Point2D(p1.x() + p2.x(), p1.y() + p2.y());
    }

    public static IPoint2D subtract(IPoint2D p1, IPoint2D p2) {
        return new Point2D(p1.x() - p2.x(), p1.y() - p2.y());
    }

    /**
     * Widgets whose id has no bet place in BjGame's engine model are logged at debug level and
     * skipped. If two widgets share an id, the later one in the list replaces the earlier one in
     * the map.
     */
    public static Map<Integer, BjBetPlaceWidget> collectBetPlaceWidgets(List<BjBetPlaceWidget> betPlaceWidgets) {

        Map<Integer, BjBetPlaceWidget> result = new HashMap<>();
        EngineModel engineModel = BjGame.engine().getModel();
        for (BjBetPlaceWidget betPlaceWidget : betPlaceWidgets) {

            int betPlaceId = betPlaceWidget.getBetId();
            if (engineModel.getBetPlace(betPlaceId) == null) {
                Logger.debug("[EngineModel] There is no bet place with id " + betPlaceId);
                continue;
            }
            result.put(betPlaceId, betPlaceWidget);
        }

        return result;
    }
}
