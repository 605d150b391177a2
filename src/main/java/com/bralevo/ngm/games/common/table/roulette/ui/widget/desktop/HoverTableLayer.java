/*
 * Desktop hover overlay for the roulette table. While the pointer is over the panel, each tracked
 * position is mapped through the mask image color to a bet place config. The pockets that place
 * covers are lit, and for non-straight limit types so is the place's own highlight. A bet info
 * popup gets the place's total bet, type label, payout and limits, and is positioned beside the
 * place's chip stack. `init` installs the hover handler and must supply the bet place widgets,
 * mask and popup before any hover. A press hides everything and blocks redraws until release, when
 * the pre-press place is redrawn on a later run.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.desktop;

import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common.table.roulette.model.config.BetTypeConfig;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.BetPlaceConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.MaskImage;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.BetPlaceWidget;
import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.i18n.MoneyFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HoverTableLayer extends Panel {
    protected MaskImage maskImage;

    /**
     * `currentPlace` is the place under the pointer from the latest track event, and
     * `previousPlace` is the place whose highlights are shown now. A redraw happens only when the
     * two differ, compared by reference.
     */
    protected BetPlaceConfig currentPlace;
    protected BetPlaceConfig previousPlace;
    /**
     * Keyed by bet place id, the same key `currentBetPlaceWidget` reads from
     * `BetPlaceConfig.getId()`.
     */
    protected Map<Integer, BetPlaceWidget> betPlaceWidgetsMap;
    protected BetInfoWidget betInfo;

    protected boolean isHovered;
    protected boolean isPressed;
    protected Map<Integer, Widget> hoverHighlightsMap;
    protected final MoneyFormatter formatter = GameContext.moneyFormatter();
    protected final Map<BetType, String> betTypeAliases = new HashMap<>();
    protected final Map<String, String> payoutAliases = new HashMap<>();
    /**
     * Maps a pocket number string to a text resource key shown instead of the number in the bet
     * type label.
     */
    protected Map<String, String> mapPocketsAliases;
    /**
     * Places covering more pockets than this get no pocket list in the label.
     */
    protected static final int maxPocketsCount = 2;

    public HoverTableLayer() {
        hoverHighlightsMap = new HashMap<>();
        mapPocketsAliases = new HashMap<>();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        List<Widget> hoverHighlightsList = lookupAll("@hover_highlights");
        for (Widget highlight : hoverHighlightsList) {
            // A highlight whose id is not numeric makes `Integer.valueOf` throw
            // `NumberFormatException` here.
            hoverHighlightsMap.put(Integer.valueOf(highlight.getId()), highlight);
        }
        if (cfg.contains("pocketsAliases")) {
            final JMObject<JMNode> mapPocketsAliasesJson = (JMObject<JMNode>) cfg.get("pocketsAliases");
            for (final String pocketsNumber : mapPocketsAliasesJson.fields()) {
                mapPocketsAliases.put(pocketsNumber, mapPocketsAliasesJson.getString(pocketsNumber));
            }
        }
        if (cfg.contains("payoutAliases")) {
            final JMObject<JMNode> payoutAliasesCfg = (JMObject<JMNode>) cfg.get("payoutAliases");
            for (final String betType : payoutAliasesCfg.fields()) {
                payoutAliases.put(betType, payoutAliasesCfg.getString(betType));
            }
        }
        // Defaults are filled before reading "betTypeAliases", so configured entries overwrite
        // individual defaults. Defaults are only added while the map is empty.
        fillBetTypesMap();
        if (cfg.contains("betTypeAliases")) {
            final JMObject<JMNode> betTypeAliasesCfg = (JMObject<JMNode>) cfg.get("betTypeAliases");
            for (final String betType : betTypeAliasesCfg.fields()) {
                // Config keys are upper-cased with the ROOT locale before the enum lookup, so case
                // does not matter. An unknown name throws `IllegalArgumentException` from
                // `valueOf`.
                final BetType typeEnum = BetType.valueOf(betType.toUpperCase(Locale.ROOT));
                betTypeAliases.put(typeEnum, betTypeAliasesCfg.getString(betType));
            }
        }

    }

    /**
     * The default alias for every bet type is its enum name in lower case, used later as a text
     * resource key.
     */
    private void fillBetTypesMap() {
        if (betTypeAliases.isEmpty()) {
            for (final BetType betType : BetType.values()) {
                betTypeAliases.put(betType, betType.name().toLowerCase(Locale.ROOT));
            }
        }
    }

    public void init(final Map<Integer, BetPlaceWidget> betPlaceWidgetsMap, final MaskImage maskImage,
                     final BetInfoWidget betInfo) {
        this.maskImage = maskImage;
        this.betPlaceWidgetsMap = betPlaceWidgetsMap;
        this.betInfo = betInfo;
        setCursor(Cursor.HAND);
        setOnHover(new Handler<HoverEvent>() {
            @Override
            public void handle(final HoverEvent hoverEvent) {
                // Every hover type other than ENTER is handled as leaving.
                if (hoverEvent.getType() == HoverEvent.Type.ENTER) {
                    hoverStart();
                } else {
                    hoverEnd();
                }
            }
        });
    }

    protected void hoverStart() {
        // Clears leftovers from a previous hover; `currentPlace` is set only by the next track
        // event.
        hideAllPlaces();
        isHovered = true;
    }

    protected void hoverEnd() {
        // Both places are reset so that re-entering over the same place still counts as a change
        // and redraws.
        if (currentPlace != null) {
            hideAllPlaces();
        }
        currentPlace = null;
        isHovered = false;
        previousPlace = null;
    }

    @Override
    public void onInteractionTrack(final Pointer pointer, final double time, final float x, final float y, final boolean interactionStarted) {
        super.onInteractionTrack(pointer, time, x, y, interactionStarted);
        // Track events outside a hover are ignored.
        if (isHovered) {
            currentPlace = findBetPlace(x, y);
            showSelectedPlaceWithoutStroke();
        }
    }

    @Override
    public void onInteractionStart(final InteractionEvent event) {
        super.onInteractionStart(event);
        // `isPressed` turns `showSelectedPlaceWithoutStroke` into a no-op until release or cancel,
        // so nothing reappears while the button is held.
        hideAllPlaces();
        isPressed = true;
    }

    @Override
    public void onInteractionEnd(final InteractionEvent event) {
        super.onInteractionEnd(event);
        isPressed = false;
        if (isHovered) {
            // During the press `previousPlace` still holds the place shown before it. Moving it
            // into `currentPlace` and nulling `previousPlace` makes the two differ, so the
            // deferred call redraws that place. If nothing was shown, both are null and nothing is
            // drawn.
            currentPlace = previousPlace;
            previousPlace = null;
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    showSelectedPlaceWithoutStroke();
                }
            });
        }
    }

    @Override
    public void onInteractionCancel() {
        super.onInteractionCancel();
        // Only the press flag is cleared; highlights stay hidden until tracking lands on a place
        // different from `previousPlace`.
        isPressed = false;
    }

    protected void showSelectedPlaceWithoutStroke() {
        if (!isPressed) {
            if (currentPlace != previousPlace) {
                hideAllPlaces();
                previousPlace = currentPlace;
                if (currentPlace != null) {
                    // The bet type of every bet place must be present in the bet types map,
                    // otherwise `getLimitType` is called on null.
                    final RouletteLimitTypesEnum limitType = RouletteGame.config().getBetTypesMap()
                            .get(currentPlace.getBetType()).getLimitType();
                    for (final Integer i : currentPlace.getPockets()) {
                        // Every pocket of the place needs a highlight widget; a missing key gives
                        // null and throws here.
                        hoverHighlightsMap.get(i).setVisible(true);
                    }
                    final int betPlaceId = Integer.parseInt(currentBetPlaceWidget().getId());
                    // Straight-limit places light only their pockets. Other limit types also light
                    // the highlight whose id equals the bet place widget id, when such a highlight
                    // exists.
                    if (limitType != RouletteLimitTypesEnum.STRAIGHT_LIMIT && hoverHighlightsMap.containsKey(betPlaceId)) {
                        hoverHighlightsMap.get(betPlaceId).setVisible(true);
                    }
                    updateBetInfo();
                }
            }
        }
    }

    protected void updateBetInfo() {
        // Hidden first so that `layoutBetInfo` can show it again at the new position on a later
        // run.
        betInfo.setVisible(false);
        layoutBetInfo();
        final int id = Integer.parseInt(currentBetPlaceWidget().getId());
        final BetPlace value = RouletteGame.engine().getBetPlacesMap().get(id);
        final BetTypeConfig betTypeConfig = RouletteGame.config().getBetTypesMap().get(currentPlace.getBetType());
        betInfo.setBetValue(formatText("desktop_limit_popup_bet",
                formatter.formatAmount(value.getTotalBet())));
        // The label is the type alias text followed by `formatPockets`; for example, pockets [17,
        // 20] with no aliases append " 17, 20".
        betInfo.setBetType(findBetType(value.getBetType()) + formatPockets(currentPlace.getPockets()));

        betInfo.setBetPays(findPayout(betTypeConfig));
        betInfo.setBetMin(formatText("tablet_limit_text_min", formatter.formatAmount(betTypeConfig.getMinLimit())));
        betInfo.setBetMax(formatText("tablet_limit_text_max", formatter.formatAmount(betTypeConfig.getMaxLimit())));
    }

    /**
     * A payout alias keyed by the place id string goes into the short template. Otherwise the
     * numeric multiplier fills "pays_text"; for example, multiplier 35 is formatted as "35".
     */
    protected String findPayout(final BetTypeConfig betTypeConfig) {
        final String s;
        final String betId = String.valueOf(currentPlace.getId());
        if (payoutAliases.containsKey(betId)) {
            final String pays_text_short = findText("pays_text_short");
            s = formatText(pays_text_short, payoutAliases.get(betId));
        } else {
            final String pays_text = findText("pays_text");
            s = formatText(pays_text, String.valueOf(betTypeConfig.getPayoutMultiplier()));
        }
        return s;
    }

    protected String formatText(final String text, final String value) {
        return TextMap.format(text, value);
    }

    protected String findText(final String key) {
        return Resources.getText(key);
    }

    protected String findBetType(final BetType betType) {
        // An alias is resolved as a text resource and upper-cased in the default locale. With no
        // alias, the raw enum name is used.
        return betTypeAliases.get(betType) != null
                ? Resources.getText(betTypeAliases.get(betType)).toUpperCase() : betType.name();
    }

    protected String formatPockets(final List<Integer> pockets) {
        String s;
        // For example, [5] gives " 5", [1, 2] gives " 1, 2", and three or more pockets give an
        // empty string so the label is just the type.
        if (pockets.size() <= maxPocketsCount) {
            s = " ";
            for (int i = 0; i < pockets.size(); i++) {
                final String key = pockets.get(i).toString();
                if (mapPocketsAliases.containsKey(key)) {
                    s += Resources.getText(mapPocketsAliases.get(key));
                } else {
                    s += (key);
                }
                if (i != pockets.size() - 1) {
                    s += ", ";
                }
            }
        } else {
            s = "";
        }
        return s;
    }

    protected void layoutBetInfo() {
        // Relies on the bet place widget's first child being its chip stack widget; any other
        // child type fails the cast.
        final Widget chipStack = (Widget) currentBetPlaceWidget().getChildren().get(0);
        float x = chipStack.localToWidget(this, Point2D.ZERO).x();
        float y = chipStack.localToWidget(this, Point2D.ZERO).y();
        // `deltaY` is how far the popup would run past the stage bottom if its top matched the
        // chip stack. For example, a popup 120 high with the stack at scene y 650 on a 720-high
        // stage gives 120 - 70 = 50, so the popup moves up by 50. Zero or negative values leave it
        // in place.
        float deltaY = betInfo.height() - ((float) Stage.height() - chipStack.localToScene(Point2D.ZERO).y());
        if (!(deltaY > 0)) {
            deltaY = 0;
        }
        y -= deltaY;
        // Offset by the chip stack width so the popup sits to its right.
        x += chipStack.width();
        final Point2D newPosition = new Point2D(x, y);
        showBetInfo(newPosition);

    }

    protected void showBetInfo(final Point2D newPosition) {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // Checked when the deferred code runs, so a hover end in between does not show a
                // popup for a place that is gone.
                if (currentPlace != null) {
                    betInfo.setPosition(newPosition);
                    betInfo.setVisible(true);
                }
            }
        });
    }

    protected void hideAllPlaces() {
        betInfo.setVisible(false);
        for (final Widget hover : hoverHighlightsMap.values()) {
            hover.setVisible(false);
        }
    }

    protected BetPlaceConfig findBetPlace(final float x, final float y) {
        // Color 0 means no bet place. A non-zero color missing from the color map also yields
        // null.
        final int color = maskImage.getPointColor(x, y);
        return color != 0 ?
                RouletteGame.config().getTableConfig()
                        .getBetPlaceColorsMap().get(color) : null;
    }

    protected BetPlaceWidget currentBetPlaceWidget() {
        // Callers must ensure `currentPlace` is non-null.
        return betPlaceWidgetsMap.get(currentPlace.getId());
    }
}
