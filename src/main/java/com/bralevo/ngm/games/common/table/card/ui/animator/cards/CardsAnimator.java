/*
 * Builds the card animations of a card table: dealing from the shoe, flipping a card, splitting a
 * hand into two, and gathering a hand into the pack. Configs, tween templates and path strategies
 * are read when the object is constructed. initInternal must run before any builder, because it
 * fills the player map and the shoe and pack panes that the builders use. Builders return a tree
 * of sequences, groups and actions that runs later, but some steps happen while the tree is built:
 * the deal card is added to the shoe, and splitAnimation calls mainHand.split(). Turbo mode makes
 * deals and pack moves instant, adds fixed delays and silences sounds.
 */
package com.bralevo.ngm.games.common.table.card.ui.animator.cards;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.utils.BezierStrategy;
import com.bralevo.ngm.games.common.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common.core.utils.TranslateStrategy;
import com.bralevo.ngm.games.common.table.card.audio.BjSound;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.item.AnimationsConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.TurboConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.HandType;
import com.bralevo.ngm.games.common.table.card.ui.animation.CardClearAnimation;
import com.bralevo.ngm.games.common.table.card.ui.animation.CardCollectAnimation;
import com.bralevo.ngm.games.common.table.card.ui.animation.CardDealAnimation;
import com.bralevo.ngm.games.common.table.card.ui.animation.CardFlipDealAnimation;
import com.bralevo.ngm.games.common.table.card.ui.animation.SplitElementAnimation;
import com.bralevo.ngm.games.common.table.card.ui.animator.BaseAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.utils.UiUtils;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.PlayerContainer;
import com.bralevo.ngm.games.common.table.card.ui.widget.bet.BetLabelContainer;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenScale;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardsAnimator extends BaseAnimator implements ICardsAnimator {

    /**
     * Config items are looked up by key during construction; each cast assumes the key maps to
     * that config class, and construction fails with ClassCastException if it does not.
     */
    protected final AnimationsConfig animConfig = (AnimationsConfig) BjGame.configItem("animations");
    protected final TurboConfig turboConfig = (TurboConfig) BjGame.configItem("turbo");
    protected final CardsConfig cardsConfig = (CardsConfig) BjGame.configItem("cards");

    /**
     * Read once from the cards config: the shoe angle goes to every deal animation and the pack
     * shear to every clear animation.
     */
    protected final float cardShoeAngle = cardsConfig.getDeckAngle();
    protected final float cardPackShear = cardsConfig.getPackShear();

    /**
     * Filled by initInternal and keyed by player id; getSplitPosition reads it, so the split
     * methods need init first.
     */
    protected Map<Integer, PlayerContainer> playerContainersMap;

    protected Pane cardShoe;
    protected Pane cardPack;

    /**
     * Shared tween templates; createFlipAnimation sets their duration on each call before creating
     * the per-card animations from them.
     */
    protected final TweenScale tweenFlipStart = (TweenScale) Resources.getAnimation("card.flip.start");
    protected final TweenScale tweenFlipEnd = (TweenScale) Resources.getAnimation("card.flip.end");

    /**
     * Progress at which flipStrategy squeezes the card width to zero; it is set as a side effect
     * of createFlipScaleStrategy while flipStrategy is initialised, and both deal animation types
     * receive it.
     */
    protected float flipPoint;

    /**
     * These factory methods can be overridden and run during field initialisation, so an override
     * runs before the subclass's own fields are set.
     */
    protected final TranslateStrategy flipStrategy = createFlipScaleStrategy(animConfig.getCardFlipDuration(),
            animConfig.getCardDealDuration());
    protected final TranslateStrategy splitStrategy = createSplitTranslateStrategy(animConfig.getSplitPathBezierCoefficient());
    protected final TranslateStrategy translateStrategy = createCardTranslateStrategy(animConfig.getPathBezierCoefficient());
    protected final TranslateStrategy sizeStrategy = createLinearStrategy();

    protected TranslateStrategy createCardTranslateStrategy(float pathBezierCoefficient) {
        return new BezierStrategy(pathBezierCoefficient);
    }

    protected TranslateStrategy createSplitTranslateStrategy(float splitPathBezierCoefficient) {
        return new BezierStrategy(splitPathBezierCoefficient);
    }

    /**
     * f is the share of the deal time spent flipping, capped at 1. Example: flip 300 and deal 600
     * give f = 0.5 and flipPoint = 0.25, so the width shrinks from progress 0 to 0.25 and regrows
     * until 0.5; a flip of 900 spans the whole deal and turns at 0.5.
     */
    protected TranslateStrategy createFlipScaleStrategy(float flipDuration, float totalDuration) {
        float f = flipDuration <= totalDuration ? flipDuration / totalDuration : 1;
        flipPoint = f / 2f;
        return new FlipSizeStrategy(0, f, flipPoint);
    }

    protected LinearStrategy createLinearStrategy() {
        return new LinearStrategy();
    }

    /**
     * Caches the player containers by id and the shoe and pack panes from the view; every builder
     * that touches them depends on this having run.
     */
    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> factory) {
        playerContainersMap = collectPlayers(view.playerContainers());
        cardShoe = view.cardShoe();
        cardPack = view.cardPack();
    }

    @Override
    public ImageCard createDealCard(Card card) {
        // Each call creates a new widget and adds it to the shoe at once, sized to the shoe, so
        // the card starts with the shoe's dimensions before the deal animation moves it to the
        // hand.
        ImageCard result = (ImageCard) Widgets.createAndSetupWidget("deal_card");
        result.setCard(card);
        cardShoe.addChildren(result);
        result.resize(cardShoe.width(), cardShoe.height());
        return result;
    }

    @Override
    public Animation createFlipAnimation(final HandPanel hand, final ImageCard card) {
        // Each half of the flip gets half the configured flip time; the int cast drops any
        // fraction, so 301 gives 150.
        int duration = (int) (animConfig.getCardFlipDuration() / 2);

        TweenScale flipStart = (TweenScale) tweenFlipStart.setDuration(duration);
        TweenScale flipEnd = (TweenScale) tweenFlipEnd.setDuration(duration);

        // Order matters: the flip sound starts, the first tween runs, flip() swaps the face
        // between the two tweens, then the second tween runs.
        return new Animation.Sequence()
                .addAction(new Runnable() {
                    public void run() {
                        playCardSound(true, false);
                    }
                })
                .add(flipStart.createAnimation(card))
                .addAction(new Runnable() {
                    public void run() {
                        card.flip();
                    }
                })
                .add(flipEnd.createAnimation(card));
    }

    /**
     * Basic deal animation for a card.
     */
    @Override
    public Animation cardDealAnimation(Card card, HandPanel toHand, boolean flip) {
        // In turbo the deal takes zero time; the target is created here, so the deal card joins
        // the shoe as soon as this is called, not when the animation starts.
        int duration = isTurbo() ? 0 : animConfig.getCardDealDuration();
        return new Animation.One(getCardDealAnimationTarget(card, toHand, flip))
                .from(0).to(1).in(duration);
    }

    /**
     * Basic to split
     */
    @Override
    public Animation splitAnimation(final HandPanel mainHand, final HandPanel splitHand, BjBetPlaceWidget mainPlace,
                                    final BjBetPlaceWidget splitPlace, final int playerId) {
        // split() runs while the animation is built; the card it returns is added to the split
        // hand only by the first action of the sequence.
        final ImageCard splitCard = mainHand.split();

        // End positions come from the player's container in scene coordinates and are converted
        // into the local space of each hand.
        IPoint2D mainHandEndScenePos = getSplitPosition(HandType.MAIN, playerId);
        IPoint2D splitHandEndScenePos = getSplitPosition(HandType.SPLIT, playerId);
        IPoint2D mainHandEndPos = mainHand.sceneToLocal(mainHandEndScenePos);
        IPoint2D splitHandEndPos = splitHand.sceneToLocal(splitHandEndScenePos);


        float splitScale = cardsConfig.getSplitScale();

        // Chips and the bet label aim at the main hand's end point multiplied by splitScale; e.g.
        // end (100, 40) with scale 0.8 gives (80, 32), and getBetLabelSplitPos then offsets the
        // label from there.
        IPoint2D mainHandEndPosScaled = UiUtils.multiply(mainHandEndPos, splitScale);
        IPoint2D mainHandBetLabelEndPos = getBetLabelSplitPos(mainHandEndPosScaled, mainPlace);

        // Start points are the card origins taken now, before the split card joins the split hand,
        // each expressed in the local space of the hand that will move.
        IPoint2D mainHandStartPos = mainHand.sceneToLocal(
                mainHand.getLastCard().localToScene(Point2D.ZERO));
        IPoint2D splitHandStartPos = splitHand.sceneToLocal(splitCard.localToScene(Point2D.ZERO));

        Animation.Group translateAnimation = createSplitAnimationGroup(mainHand, splitHand, mainPlace, splitPlace,
                playerId, mainHandEndPos, splitHandEndPos, splitScale, mainHandEndPosScaled,
                mainHandBetLabelEndPos, mainHandStartPos, splitHandStartPos);

        // The first action shows the split hand and brings the split place to the front, then all
        // parts move together, and the last action writes the end transforms through
        // updateSplitPosition so the resting layout is the one that method produces.
        return new Animation.Sequence()
                .addAction(new Runnable() {
                    @Override
                    public void run() {
                        splitPlace.bringToFront();
                        splitHand.setVisible(true);
                        splitHand.addCard(splitCard);
                        playCardSound(false, true);
                    }
                })
                .add(translateAnimation)
                .addAction(new Runnable() {
                    @Override
                    public void run() {
                        updateSplitPosition(playerId, mainHand, splitHand, mainPlace);
                        splitPlace.update();
                    }
                });
    }

    protected Animation.Group createSplitAnimationGroup(HandPanel mainHand, HandPanel splitHand,
                                                        BjBetPlaceWidget mainPlace, BjBetPlaceWidget splitPlace,
                                                        int playerId, IPoint2D mainHandEndPos, IPoint2D splitHandEndPos,
                                                        float splitScale, IPoint2D mainHandEndPosScaled,
                                                        IPoint2D mainHandBetLabelEndPos, IPoint2D mainHandStartPos,
                                                        IPoint2D splitHandStartPos) {

        // All parts run in parallel: the split hand follows splitStrategy's own curve, the other
        // parts share translateStrategy, both hands scale to splitScale while chips and label stay
        // at scale 1, and the last entry is the subclass hook.
        return new Animation.Group(
                splitElementAnimation(splitHand, splitHandStartPos, splitHandEndPos, splitStrategy, splitScale),
                splitElementAnimation(mainHand, mainHandStartPos, mainHandEndPos, translateStrategy, splitScale),
                splitElementAnimation(mainPlace.getChips(), mainHandStartPos,
                        mainHandEndPosScaled, translateStrategy, 1f),
                splitElementAnimation(mainPlace.getBetLabelContainer(), mainHandStartPos,
                        mainHandBetLabelEndPos, translateStrategy, 1f),
                getCustomSplitAnimation(mainHand, splitHand, mainPlace, splitPlace, playerId)
        );
    }

    /**
     * Extension point run in parallel with the split moves; the default is an empty action.
     */
    protected Animation getCustomSplitAnimation(HandPanel mainHand, HandPanel splitHand,
                                                BjBetPlaceWidget mainPlace, BjBetPlaceWidget splitPlace, int playerId) {
        return new Animation.Action();
    }

    @Override
    public void updateSplitPosition(int playerId, HandPanel mainHand, HandPanel splitHand, BjBetPlaceWidget mainBet) {
        mainHand.getCardsStack().setSplit(true);
        splitHand.getCardsStack().setSplit(true);

        IPoint2D mainHandEndScenePos = getSplitPosition(HandType.MAIN, playerId);
        IPoint2D splitHandEndScenePos = getSplitPosition(HandType.SPLIT, playerId);
        IPoint2D mainHandEndPos = mainHand.sceneToLocal(mainHandEndScenePos);
        IPoint2D splitHandEndPos = splitHand.sceneToLocal(splitHandEndScenePos);

        float splitScale = cardsConfig.getSplitScale();

        IPoint2D mainHandEndPosScaled = UiUtils.multiply(mainHandEndPos, splitScale);

        updateTransform(splitHand, splitHandEndPos, splitScale);
        updateTransform(mainHand, mainHandEndPos, splitScale);
        translate(mainBet.getChips(), mainHandEndPosScaled);
        // The label is set above the chips' final position: after the split animation it is already
        // there, and on restore it moves there from its initial place.
        Transform2D chipsTransform = mainBet.getChips().transform();
        IPoint2D betLabelPos = getBetLabelSplitPos(new Point2D(chipsTransform.tx(), chipsTransform.ty()), mainBet);
        mainBet.getBetLabelContainer().transform().setTranslation(betLabelPos.x(), betLabelPos.y());
        splitHand.setVisible(true);
    }

    protected void updateTransform(Widget widget, IPoint2D pos, float scale) {
        Transform2D transform = widget.transform();
        transform.translate(pos.x(), pos.y());
        transform.setUniformScale(scale);
    }

    protected void translate(Widget widget, IPoint2D pos) {
        widget.transform().translate(pos.x(), pos.y());
    }

    /**
     * Keeps x and shifts y by the shift factor times the label height; e.g. (80, 32) with shift
     * 1.5 and height 20 gives (80, 2).
     */
    protected IPoint2D getBetLabelSplitPos(IPoint2D mainHandSplitPos, BjBetPlaceWidget betPlaceWidget) {
        BetLabelContainer betLabelContainer = betPlaceWidget.getBetLabelContainer();
        float betLabelHeight = betLabelContainer.getLabelHeight();
        return new Point2D(mainHandSplitPos.x(), mainHandSplitPos.y() -
                betPlaceWidget.getBetLabelSplitShift() * betLabelHeight);
    }

    /**
     * A playerId missing from the map yields null, and the call on it throws NullPointerException.
     */
    protected IPoint2D getSplitPosition(HandType handType, int playerId) {
        PlayerContainer playerContainer = playerContainersMap.get(playerId);
        return handType.isMain() ? playerContainer.getMainHandScenePos() : playerContainer.getSplitHandScenePos();
    }

    @Override
    public Animation.Sequence handClearAnimation(final HandPanel hand, final Runnable endAction) {
        // Captured before gathering, because this card stays in the hand, is flipped and is the
        // one sent to the pack.
        ImageCard lastCard = hand.getLastCard();

        Animation.Sequence result = new Animation.Sequence();
        // In turbo a fixed delay comes before the gathering starts.
        if (isTurbo()) {
            result.addDelay(turboConfig.getCardsToPackDelay());
        }
        // Order: gather the cards onto the last one, flip it, run endAction, then send it to the
        // pack.
        result
                .add(cardsCollectAnimation(hand))
                .add(createFlipAnimation(hand, lastCard))
                .addAction(endAction)
                .add(cardClearAnimation(hand, lastCard));

        return result;
    }

    @Override
    public Animation cardDealSequence(Animation scrollToPlayerAnimation, Card card, HandPanel toHand,
                                      boolean flip, Runnable startAction, Runnable endAction) {
        // Null scroll, start or end arguments are skipped; in turbo a pause follows the scroll and
        // another follows the deal.
        Animation.Sequence sequence = new Animation.Sequence();
        if (scrollToPlayerAnimation != null) {
            sequence.add(scrollToPlayerAnimation);
            addTurboDelay(sequence);
        }
        if (startAction != null) {
            sequence.addAction(startAction);
        }
        sequence.add(cardDealAnimation(card, toHand, flip));
        addTurboDelay(sequence);
        if (endAction != null) {
            sequence.addAction(endAction);
        }
        return sequence;
    }

    protected void addTurboDelay(Animation.Sequence sequence) {
        if (isTurbo()) {
            sequence.addDelay(turboConfig.getDealCardDelay());
        }
    }

    protected Animation cardsCollectAnimation(final HandPanel hand) {
        List<ImageCard> cards = hand.getCards();

        Animation.Group result = new Animation.Group();

        // Every card except the last is collected with remove set, so only the last stays in the
        // hand for the flip and clear; an empty list gives an empty group.
        for (int i = 0; i < cards.size(); i++) {
            boolean isLast = i == cards.size() - 1;
            result.add(cardCollectAnimation(hand, cards.get(i), !isLast));
        }
        // One slide sound for the whole gather, played when the group starts rather than once per
        // card.
        result.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                playCardSound(false, true);
            }
        });
        return result;
    }

    protected Animation cardCollectAnimation(HandPanel hand, Widget card, boolean remove) {
        return new Animation.One(new CardCollectAnimation(hand, card, remove))
                .from(0)
                .to(1)
                .in(animConfig.getGatherCardsDuration());
    }

    protected Animation cardClearAnimation(HandPanel hand, ImageCard card) {
        // Turbo sends the card to the pack instantly; otherwise easeIn makes the move start
        // slowly.
        int duration = isTurbo() ? 0 : animConfig.getCardToPackDuration();
        return new Animation.One(new CardClearAnimation(hand, card, cardPack, translateStrategy, cardPackShear))
                .from(0)
                .to(1)
                .in(duration)
                .easeIn();
    }

    /**
     * Turbo plays nothing. With both flags the flip sound plays and the deal sound follows when it
     * ends; with neither flag nothing plays.
     */
    protected void playCardSound(boolean withFlip, boolean withSlide) {
        if (!isTurbo()) {
            if (withFlip && withSlide) {
                BjSound.CARD_FLIP.play(new SoundHandler() {
                    @Override
                    public void onEnd(Sound caller) {
                        BjSound.CARD_DEAL.play();
                    }
                });
            } else if (withSlide) {
                BjSound.CARD_SLIDE_ON_TABLE.play();
            } else if (withFlip) {
                BjSound.CARD_FLIP.play();
            }
        }
    }

    protected boolean isTurbo() {
        return GameContext.settings().isTurbo();
    }

    /**
     * Split moves always use the configured split duration, turbo or not.
     */
    protected Animation splitElementAnimation(Widget element, IPoint2D fromPoint, IPoint2D toPoint,
                                              TranslateStrategy translateStrategy, float toScale) {
        return new Animation.One(new SplitElementAnimation(element, fromPoint, toPoint, translateStrategy, toScale))
                .to(1f).in(animConfig.getSplitDuration());
    }

    /**
     * Duplicate player ids keep the last container in the list; an empty list gives an empty map.
     */
    protected Map<Integer, PlayerContainer> collectPlayers(List<PlayerContainer> playerContainers) {
        Map<Integer, PlayerContainer> result = new HashMap<>();
        for (PlayerContainer player : playerContainers) {
            result.put(player.getPlayerId(), player);
        }
        return result;
    }

    /**
     * Flip deals size the card with flipStrategy, so it turns over on the way; plain deals use
     * linear sizing. Both receive flipPoint.
     */
    protected Animation.Value getCardDealAnimationTarget(Card cardData, HandPanel handPanel, boolean flip) {
        final ImageCard card = createDealCard(cardData);
        return flip ? new CardFlipDealAnimation(card, handPanel, cardShoe,
                translateStrategy, flipStrategy, cardShoeAngle, flipPoint) :
                new CardDealAnimation(card, handPanel,
                        cardShoe, translateStrategy, sizeStrategy, cardShoeAngle, flipPoint);
    }

}
