/*
 * Displays one hand's cards and its score. Cards are kept in a list, laid out by a CardsStack and
 * re-added to a cards pane in list order. A ScoreWidget is refreshed from the Score passed to init
 * and shifted to stay centred over the cards. Setup reads ids from config and remembers the
 * starting layout position for restorePosition. It may also defer pulling child widgets into
 * sibling Kidnapper panels. init must be called before cards are added or the score is updated,
 * because those calls pass the stored Score on.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.player.Score;
import com.bralevo.ngm.games.common.table.card.ui.widget.cardcontainer.CardsStack;
import com.bralevo.ngm.games.common.table.card.ui.widget.score.ScoreWidget;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.ArrayList;
import java.util.List;

public class HandPanel extends Panel {

    protected static final int NONE = -1;

    /**
     * The rules are fetched once for each panel, when the panel is created.
     */
    protected final RulesConfig rulesConfig = BjGame.config().getConfigItem("rules");
    protected final List<ImageCard> cards = new ArrayList<>();

    protected CardsStack cardsStack;
    protected Pane cardsContainer;
    protected ScoreWidget scoreWidget;

    /**
     * Stays NONE (-1) when the config has no hand_id.
     */
    protected int handId = NONE;

    protected Point2D startPosition;
    protected List<String> kidnappersSuffixes;
    protected Score scoreData;

    public void init(Score scoreData) {
        this.scoreData = scoreData;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        startPosition = layoutPosProperty().getValue();
        cardsStack = lookup("card_stack");
        cardsContainer = lookup("cards");
        scoreWidget = lookup("score");
        if(cfg.contains("hand_id")) {
            handId = cfg.getInt("hand_id");
        }
        if(cfg.contains("kidnappers_list")) {
            kidnappersSuffixes = JMM.stringCollection(cfg.get("kidnappers_list"), new ArrayList<String>());
            // The Kidnapper lookup runs later through Project.runLater instead of inside this
            // setup call.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    initKidnappersAfterSetup();
                }
            });
        }
    }

    protected void initKidnappersAfterSetup() {
        Kidnapper.lookupAndSetupKidnappers(this, kidnappersSuffixes, true);
    }

    public int getHandId() {
        return handId;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        updateLayout();
    }

    public void restorePosition() {
        setLayoutPos(startPosition);
        transform().setIdentity();
    }

    public List<ImageCard> getCards() {
        return cards;
    }

    public IPoint2D getNextCardPosition() {
        IPoint2D posInContainer = cardsStack.getNextCardPosition();
        return cardsStack.localToScene(posInContainer.x(), posInContainer.y());
    }

    /**
     * Gives the last card's size, or the cards pane's size when there are no cards yet.
     */
    public IPoint2D getCardSize() {
        return !cards.isEmpty() ?
                cards.get(cards.size() - 1).sizeProperty().getValue():
                cardsContainer.sizeProperty().getValue();
    }

    public void addCard(ImageCard card) {
        cards.add(card);
        updateLayout();

        // A card with a null rank leaves the score widget's content and visibility unchanged.
        if (card.getRank() != null) {
            scoreWidget.update(scoreData);
            scoreWidget.setVisible(true);
        }
    }

    public void updateLayout() {
        // With no cards nothing is relaid, so the pane keeps whatever children it already had.
        if (!cards.isEmpty()) {
            cardsStack.updateCardLayout(cards);
            // The children are rebuilt from the list, so the pane's order matches the cards list.
            cardsContainer.removeChildren();
            cardsContainer.addChildren(cards);
            layoutScoreWidget();
        }
    }

    protected void layoutScoreWidget() {
        // Example: height 100, aspect ratio 2 and width 300 give a card area 200 wide and a shift
        // of 50, so the score sits at its x plus 50.
        float cardsContainerWidth = cardsContainer.getAspectRatio() * height();
        float shiftX = (width() - cardsContainerWidth) / 2;
        scoreWidget.transform().setTx(scoreWidget.x() + shiftX);
    }

    public ImageCard getLastCard() {
        return cards.isEmpty() ? null : cards.get(cards.size() - 1);
    }

    public void removeFirstCard() {
        if (!cards.isEmpty()) {
            cards.remove(0);
        }
    }

    public void clear() {
        cardsContainer.removeChildren();
        if (!cards.isEmpty()) {
            // The aspect ratio is reset to the stack's proportions only when cards were present.
            cardsContainer.setAspectRatio(cardsStack.width() / cardsStack.height());
            cards.clear();
        }
        cardsStack.setSplit(false);
        scoreWidget.resetState();
    }

    public void hideScore() {
        scoreWidget.setVisible(false);
    }

    public void updateScore() {
        scoreWidget.update(scoreData);
    }

    public void setActive(boolean active) {
        scoreWidget.updateActiveState(scoreData, active ? "scale_active" : "scale_none");
    }

    public ImageCard split() {
        // Takes the last card when the old server split order is set, otherwise the first. The
        // list must not be empty, or remove throws.
        int i = rulesConfig.isOldServerSplitOrder() ? cards.size()-1 : 0;
        ImageCard last = cards.remove(i);
        scoreWidget.update(scoreData);
        scoreWidget.setVisible(true);
        return last;
    }

    public CardsStack getCardsStack() {
        return cardsStack;
    }

    public ScoreWidget getScoreWidget() {
        return scoreWidget;
    }
}
