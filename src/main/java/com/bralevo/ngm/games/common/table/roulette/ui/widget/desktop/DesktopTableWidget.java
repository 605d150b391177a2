/*
 * A desktop roulette table reacts to the mouse pointer: it finds the bet place under it,
 * highlights that place's pockets and shows a BetInfoWidget tooltip. Hover ENTER calls hoverStart,
 * which sets isHovered. Each tracked move then finds the place through the mask image's colour and
 * calls showSelectedPlaceWithoutStroke, which does nothing while a press is active. Hover EXIT
 * clears the highlights and resets currentPlace and previousPlace. The pocket highlights and the
 * tooltip are shown and hidden together by setVisibleHoverHiglights.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.desktop;

import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.config.BetTypeConfig;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.BetPlaceConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.ITableWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.TableWidget;
import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.i18n.MoneyFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class DesktopTableWidget extends TableWidget {

    protected final MoneyFormatter formatter = GameContext.moneyFormatter();

    protected BetInfoWidget betInfo;

    protected boolean isHovered;
    protected boolean isPressed;
    /**
     * The last place whose highlights were drawn, so moving inside the same place does not redraw
     * them.
     */
    protected BetPlaceConfig previousPlace;

    /**
     * Indexed first by pocket number, and also at positions taken from
     * mapBetIdsToHoverhiglightsIds for highlights covering several pockets.
     */
    protected List<Widget> hoverHiglightsList;
    // <betPlaceId, hoverHighlightIndex>
    protected Map<Integer, Integer> mapBetIdsToHoverhiglightsIds = new HashMap<>();
    protected Map<String, String> mapPocketsAliases = new HashMap<>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        betInfo = (BetInfoWidget) lookup("bet_info");
        // The two config objects below are read without a null check, and each bet-id key must
        // parse as an int, or Integer.parseInt throws NumberFormatException.
        hoverHiglightsList = lookupAll("@hover_highlights");

        //init map of bet place id to hover highlight index
        JMObject<JMNode> mapBetIdsToHoverhiglightsIdsJson = (JMObject<JMNode>) cfg.get("mapBetIdsToHoverhiglightsIds");
        for (String betId : mapBetIdsToHoverhiglightsIdsJson.fields()) {
            mapBetIdsToHoverhiglightsIds.put(Integer.parseInt(betId), mapBetIdsToHoverhiglightsIdsJson.getInt(betId));
        }
        //init aliases used when printing pocket numbers
        JMObject<JMNode> mapPocketsAliasesJson = (JMObject<JMNode>) cfg.get("pocketsAliases");
        for (String pocketsNumber : mapPocketsAliasesJson.fields()) {
            mapPocketsAliases.put(pocketsNumber, mapPocketsAliasesJson.getString(pocketsNumber));
        }
    }

    @Override
    public ITableWidget init(Listener listener, RouletteSwipeRecognizer swipeRecognizer) {

        setCursor(Cursor.HAND);
        setOnHover(new Handler<HoverEvent>() {
            @Override
            public void handle(HoverEvent hoverEvent) {
                if (hoverEvent.getType() == HoverEvent.Type.ENTER) {
                    hoverStart(hoverEvent);
                } else {
                    hoverEnd(hoverEvent);
                }
            }
        });

        return super.init(listener, swipeRecognizer);
    }

    protected void hoverStart(HoverEvent hoverEvent) {
        hideTurret();
        showSelectedPlace();
        isHovered = true;
    }

    protected void hoverEnd(HoverEvent hoverEvent) {
        hideSelectedPlace();
        currentPlace = null;
        isHovered = false;
        // previousPlace is cleared so that re-entering the same place draws its highlights again.
        previousPlace = null;
    }

    public void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean interactionStarted) {
        super.onInteractionTrack(pointer, time, x, y, interactionStarted);

        if (isHovered) {
            // findBetPlace can return null here, for an empty mask pixel or an unmapped colour;
            // the show method skips a null place.
            currentPlace = findBetPlace(x, y);
            showSelectedPlaceWithoutStroke();
        }
    }

    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        // While pressed, showSelectedPlaceWithoutStroke makes no changes, so dragging does not
        // move the tooltip.
        isPressed = true;
    }

    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        isPressed = false;
    }

    public void onInteractionCancel() {
        super.onInteractionCancel();
        isPressed = false;
    }

    /**
     * Shows the selected bet place.
     * Shows the hover highlights of its pockets, and the bet info tooltip.
     */
    protected void showSelectedPlaceWithoutStroke() {
        if (!isPressed && currentPlace != null && currentPlace != previousPlace) {
            hideSelectedPlace();
            previousPlace = currentPlace;
            // The bet type of the place must be in the config's bet-type map; a missing one throws
            // NullPointerException here.
            RouletteLimitTypesEnum limitType = RouletteGame.config().getBetTypesMap().get(currentPlace.getBetType()).getLimitType();

            //highlight every pocket covered by the bet place
            for (Integer i : currentPlace.getPockets()) {
                // Pocket numbers are used straight as list indices, so the highlight list must
                // hold one entry per pocket, in pocket order, at its start.
                Widget hover = hoverHiglightsList.get(i);
                hover.setVisible(true);
            }

            if (limitType != RouletteLimitTypesEnum.STRAIGHT_LIMIT) {
                // For any limit type but straight, the place widget's numeric id must be in the
                // map, or unboxing its null value throws NullPointerException.
                int idInHoverHighlightsList = mapBetIdsToHoverhiglightsIds.get(Integer.parseInt(currentBetPlaceWidget().getId()));
                Widget multipleHover = hoverHiglightsList.get(idInHoverHighlightsList);
                multipleHover.setVisible(true);
            }

            updateBetInfo();
        }
    }

    protected void updateBetInfo() {
        // The tooltip is hidden first; layoutBetInfo reshows it in a later run, after the new
        // texts are set.
        betInfo.setVisible(false);
        layoutBetInfo();
        int id = Integer.parseInt(currentBetPlaceWidget().getId());
        BetPlace value = betPlacesMap.get(id);
        betInfo.setBetValue(TextMap.format("desktop_limit_popup_bet", formatter.formatAmount(value.getTotalBet())));
        // The type text is the enum name followed by the pocket list, for example a name followed
        // by " 1, 2".
        betInfo.setBetType(value.getBetType().name() + formatPockets(currentPlace.getPockets()));
        BetTypeConfig betTypeConfig = RouletteGame.config().getBetTypesMap().get(currentPlace.getBetType());
        betInfo.setBetPays(TextMap.format("pays_text", betTypeConfig.getPayoutMultiplier() + "", betTypeConfig.getLimitMultiplier() + ""));
        betInfo.setBetMin(TextMap.format("tablet_limit_text_min", formatter.formatAmount(betTypeConfig.getMinLimit())));
        betInfo.setBetMax(TextMap.format("tablet_limit_text_max", formatter.formatAmount(betTypeConfig.getMaxLimit())));
    }

    protected String formatPockets(List<Integer> pockets) {
        // [1, 2] becomes " 1, 2". Each alias key found in this text is then replaced by its value,
        // in the HashMap's iteration order.
        String result = (" " + pockets.toString()).replace("[", "").replace("]", "");
        for (Map.Entry<String, String> aliases : mapPocketsAliases.entrySet()) {
            result = result.replace(aliases.getKey(), aliases.getValue());
        }
        // With more than four pockets only the type name is shown.
        if (pockets.size() > 4) {
            result = ""; //too many pockets to list
        }
        return result;
    }

    protected void layoutBetInfo() {
        // The tooltip is placed at the bottom-right corner of the place widget's first child, the
        // chip stack, in this table's coordinates.
        Widget chipStack = (Widget) currentBetPlaceWidget().getChildren().get(0);
        float x = chipStack.localToWidget(this, Point2D.ZERO).x();
        float y = chipStack.localToWidget(this, Point2D.ZERO).y();
        x += chipStack.width();
        y += chipStack.height();
        final Point2D newPosition = new Point2D(x, y);
        // The position is set now and again in the deferred runnable, which is also where the
        // tooltip is made visible.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                betInfo.setPosition(newPosition);
                betInfo.setVisible(true);
            }
        });
        betInfo.setPosition(newPosition);
    }

    @Override
    public void showSelectedPlace() {
        // Old highlights and the tooltip are hidden before the base class shows the place.
        setVisibleHoverHiglights(false);
        super.showSelectedPlace();
    }

    @Override
    public void hideSelectedPlace() {
        super.hideSelectedPlace();
        setVisibleHoverHiglights(false);
    }

    protected BetPlaceConfig findBetPlace(float x, float y) {
        int color = maskImage.getPointColor(x, y);
        // Colour 0 means no bet place; any other colour is looked up, and an unmapped colour gives
        // null.
        return color != 0x0 ? betPlaceColorsMap.get(color) : null;
    }

    protected void setVisibleHoverHiglights(boolean visible) {
        // The tooltip's visibility is switched together with every highlight.
        betInfo.setVisible(visible);
        for (Widget hover : hoverHiglightsList) {
            hover.setVisible(visible);
        }
    }
}
