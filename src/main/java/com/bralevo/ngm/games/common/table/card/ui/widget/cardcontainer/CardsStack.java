/*
 * Lays out card widgets in rows inside the child pane named "cards": each row fans out
 * horizontally, and each further row is stepped vertically. updateCardLayout copies the list, then
 * resizeContainer sets the pane's aspect ratio from one row and shifts the pane by the extra rows,
 * and updateElements places each card. getSizeX and getSizeY store the current spacings in fields
 * that getCardPositionX and getCardPositionY read, so sizing must run before positioning.
 * getNextCardPosition reuses the same math to predict where one more card would go.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.cardcontainer;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

import java.util.ArrayList;
import java.util.List;

public class CardsStack extends StackPanel {

	protected List<Widget> cards = new ArrayList<Widget>();

	protected float currentSpacingY;
	protected float currentSpacingX;
	public int maxCardsInLine;
	public float offsetY;
	public float[] offsetsX;
	protected Pane cardsContainer;
	protected boolean split;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.contains("offsets_x")) {
			offsetsX = JMM.floatArray(cfg.get("offsets_x"));
		}
		if (cfg.contains("offset_y")) {
			offsetY = cfg.getFloat("offset_y");
		}
		if (cfg.contains("cards_in_line")) {
			maxCardsInLine = cfg.getInt("cards_in_line");
		}
		// The "cards" child must exist and be a Pane, and setup must run before any layout call
		// uses cardsContainer.
		cardsContainer = (Pane) lookup("cards");
	}

	public <E extends Widget> void updateCardLayout(List<E> cards) {
		updateCards(cards);
		int cardsCount = cards.size();
		if (cardsCount > 0) {
			Point2D cardSize = sizeProperty().getValue();
			resizeContainer(cardsContainer, cardsCount, cardSize);
			updateElements(cardSize, cards);
		} else {
			// With no cards the pane goes back to unit scale and takes the widget's own
			// proportions.
			cardsContainer.transform().setUniformScale(1);
			cardsContainer.setAspectRatio(width()/height());
		}
	}

	protected <E extends Widget> void updateCards(List<E> cards) {
		this.cards.clear();
		if (!cards.isEmpty()) {
			this.cards.addAll(cards);
		}
	}

	protected void resizeContainer(Widget container, int cardsCount, Point2D cardSize) {
		// Integer division counts the rows beyond the first: 7 cards with 3 per line give (7-1)/3
		// = 2. A maxCardsInLine of zero would throw ArithmeticException.
		int additionalLinesCount = (cardsCount - 1) / maxCardsInLine;

		float lineWidth = getSizeX(cardsCount, cardSize.x());
		float lineHeight = getSizeY(cardSize.y());
		// The aspect ratio covers only one row; extra rows are handled by shifting the container
		// in updateContainerPosition.
		container.setAspectRatio(lineWidth / lineHeight);
		updateContainerPosition(container, additionalLinesCount, cardSize);
	}

	protected float getSizeX(int cardsCount, float cardWidth) {
		int currentCardsInLine = getCurrentCardsInLine(cardsCount);
		// offsetsX is indexed by cards-in-row minus one, so it needs at least maxCardsInLine
		// entries, each a fraction of card width: offsetsX[2] = 0.3 with width 100 gives spacing
		// 30 and row width 30*2+100 = 160.
		currentSpacingX = offsetsX[currentCardsInLine - 1] * cardWidth;
		return currentSpacingX * (currentCardsInLine - 1) + cardWidth;
	}

	protected float getSizeY(float cardHeight) {
		// Stores the vertical row step as a side effect, for getCardPositionY.
		currentSpacingY = offsetY * cardHeight;
		return cardHeight;
	}

	protected int getCurrentCardsInLine(int cardsCount) {
		return cardsCount >= maxCardsInLine ? maxCardsInLine : cardsCount;
	}

	protected void updateContainerPosition(Widget container, int additionalLinesCount, IPoint2D cardSize) {
		container.transform().setTy(getContainerStrafeY(additionalLinesCount, cardSize.y()));
	}

	protected float getContainerStrafeY(int linesCount, float cardHeight) {
		// Negative, so the container moves up one step per extra row: 2 rows, offsetY 0.2, height
		// 150 give -60.
		return -linesCount * offsetY * cardHeight;
	}

	protected float getContainerStrafeX(int cardsCount, float cardWidth) {
		float sizeX = getSizeX(cardsCount, cardWidth);
		// Half of the fan's width beyond a single card; this call also overwrites currentSpacingX.
		return (sizeX - cardWidth) / 2;
	}

	protected <E extends Widget> void updateElements(Point2D cardSize, List<E> children) {
		int currentCardsInLine = getCurrentCardsInLine(children.size());
		for (int i=0; i<children.size(); i++) {
			float x = getCardPositionX(i, currentCardsInLine);
			float y = getCardPositionY(i, currentCardsInLine);
			// Each element must be an ImageCard, or the cast throws ClassCastException.
			ImageCard card = (ImageCard) children.get(i);
			card.setPrefSize(cardSize);
			card.autosize();
			card.setVisible(true);
			card.transform().setTranslation(x, y);
		}
	}

	protected float getCardPositionY(int cardNumber, int cardsCount) {
		// Integer division gives the row: card 4 with 3 per line sits in row 1.
		return currentSpacingY * (cardNumber / cardsCount);
	}

	protected float getCardPositionX(int cardNumber, int cardsCount) {
		// The remainder gives the column: card 4 with 3 per line sits in column 1.
		return currentSpacingX * (cardNumber % cardsCount);
	}

	public IPoint2D getNextCardPosition() {
		IPoint2D position;
		if (!cards.isEmpty()) {
			// Sizing for one more card also resets currentSpacingX to that larger row's spacing,
			// which the x position below then uses, centred by subtracting half the extra width.
			float offsetX = getContainerStrafeX(cards.size() + 1, sizeProperty().getValue().x());
			float x = getCardPositionX(cards.size() % maxCardsInLine, maxCardsInLine) - offsetX;
			float y = getCardPositionY(cards.size() % maxCardsInLine, maxCardsInLine);
			position = new Point2D(x, y);
		} else {
			position = Point2D.ZERO;
		}
		return position;
	}

	public void setSplit(boolean split) {
		this.split = split;
	}
	
}
