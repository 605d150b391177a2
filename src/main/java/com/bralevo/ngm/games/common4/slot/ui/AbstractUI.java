/*
 * Base for slot game user interfaces: init binds a view and builds controllers through overridable
 * factory methods, chosen by reels type and symbol frame settings from the game config. It tracks
 * whether a spin is in progress through spinStarted, spinFinised and spinCanceled, and marks
 * layout stale on every stage size change so layout runs applyLayout once per change. A game reset
 * event removes the stage size listener. Subclasses supply the rest of IUserInterface, such as
 * autoplay, free spins and the win panel.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.model.Serializer;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.slot.audio.SoundHelper;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.state.GameState;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.slot.ui.animation.CascadeSymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.TVSymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.CascadeReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.ILinesController;
import com.bralevo.ngm.games.common4.slot.ui.controller.IReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.ImageLinesController;
import com.bralevo.ngm.games.common4.slot.ui.controller.LinesController;
import com.bralevo.ngm.games.common4.slot.ui.controller.LinesSliderController;
import com.bralevo.ngm.games.common4.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SideButtonsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SymbolsTransformation;
import com.bralevo.ngm.games.common4.slot.ui.controller.TVReelsController;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;

/**
 * Base UI shared by slot games
 */
public abstract class AbstractUI implements IUserInterface {


    protected IBaseMainView view;
    protected SideButtonsController sideButtons;
    protected LinesSliderController linesSliders;
    protected ILinesController linesController;
    protected SoundHelper soundHelper;

    protected SymbolAnimator symbolAnimator;
    protected IReelsController reelsController;
    protected SymbolsTransformation symbolsTransformation;

    protected GameState gameState;

    protected ISpinResult spinResult;
    /**
     * Starts true so a UI that has not spun yet reports the spin as finished.
     */
    protected boolean spinFinished = true;

    protected Region reelsOverlay;

    /**
     * Starts true so the first layout call applies layout even before any resize.
     */
    protected boolean needUpdateLayout = true;
    protected InvalidationListener<Point2DProperty> stageSizeListener;

    public AbstractUI() {
    }

    @Override
    public void init(IBaseMainView view) {
        this.view = view;
        this.reelsOverlay = view.reelsOverlay();
        this.gameState = SlotGame.state();
        // A sound helper class must already be registered with UIComponentsProvider, or this
        // creates nothing usable.
        this.soundHelper = UIComponentsProvider.createSoundHelper();
        // Order matters: the lines controller feeds the side buttons, the symbol animator feeds
        // the reels controller, and the symbols transformation uses both the animator and the
        // reels controller, so each must exist before its user is built.
        linesController = createLinesController();
        sideButtons = createSBController(linesController);
        linesSliders = createLinesSliderController();
        symbolAnimator = createSymbolAnimator();
        reelsController = createReelsController(symbolAnimator);
        symbolsTransformation = createSymbolsTransformation();

        // On a game reset the overridable reset runs, which by default detaches the stage size
        // listener added below.
        GameContext.addDisposableHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                AbstractUI.this.reset();
            }
        });

        // Only sets a flag; the work waits for layout, so several resizes between two layout calls
        // cost one applyLayout.
        stageSizeListener = new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                needUpdateLayout = true;
            }
        };
        Stage.sizeProperty().addListener(stageSizeListener);
    }

    @Override
    public void enableUserControls(boolean enabled) {
        // The menu state follows the flag in every mode, but side buttons and line sliders keep
        // their state during a free spins bonus.
        SlotGame.cp().setMenuState(null, enabled);
        if (!gameState.isFSBonus()) {
            sideButtons.setDisabled(!enabled);
            linesSliders.setDisabled(!enabled);
        }
    }

    @Override
    public void setReelsOverlayColor(Integer color) {
        // A null color clears the tint; it goes to the overlay region when the view has one, and
        // otherwise to each reel's foreground.
        Background foreground = color == null ? null : new Background(color);
        if (reelsOverlay != null) {
            reelsOverlay.setBackground(foreground);
        } else {
            for (AbstractReel reel : view.reels()) {
                reel.setForeground(foreground);
            }
        }
    }

    @Override
    public void spinStarted() {
        spinFinished = false;
    }

    @Override
    public void spinFinised(Runnable callback) {
        // The flag is set before the callback runs, so the callback already sees isSpinFinished as
        // true.
        spinFinished = true;
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void spinCanceled() {
        spinFinished = true;
    }

    @Override
    public boolean isSpinFinished() {
        return spinFinished;
    }

    @Override
    public IBaseMainView getView() {
        return view;
    }

    @Override
    public ConfirmPopup getConfirmPopup() {
        return view.confirmPopup();
    }

    @Override
    public SoundHelper getSoundHelper() {
        return soundHelper;
    }

    @Override
    public ILinesController getLinesController() {
        return linesController;
    }

    @Override
    public SideButtonsController getSideButtons() {
        return sideButtons;
    }

    @Override
    public LinesSliderController getLinesSliders() {
        return linesSliders;
    }

    @Override
    public SymbolAnimator getSymbolAnimator() {
        return symbolAnimator;
    }

    @Override
    public IReelsController getReelsController() {
        return reelsController;
    }

    @Override
    public SymbolsTransformation getSymbolsTransformation() {
        return symbolsTransformation;
    }

    @Override
    public void setSpinResult(ISpinResult spinResult) {
        this.spinResult = spinResult;
    }

    @Override
    public Serializer getSerializer() {
        // The base UI saves no state of its own; subclasses may return a serializer here.
        return null;
    }

    protected SymbolAnimator createSymbolAnimator() {
        SymbolAnimator animator;
        // TV and CASCADE each get their own animator and every other type gets the plain
        // SymbolAnimator; createReelsController switches on the same type, so a new reel type
        // needs a case in both.
        switch (SlotGame.config().getReelsConfig().getType()) {
            case TV:
                animator = new TVSymbolAnimator(view);
                break;
            case CASCADE:
                animator = new CascadeSymbolAnimator(view);
                break;
            default:
                animator = new SymbolAnimator(view);
        }
        return animator;
    }

    /**
     * init passes the animator built by createSymbolAnimator, so the reels controller and symbols
     * transformation share one animator.
     */
    protected IReelsController createReelsController(SymbolAnimator symbolAnimator) {
        ReelsController controller;
        switch (SlotGame.config().getReelsConfig().getType()) {
            case TV:
                controller = new TVReelsController(view, symbolAnimator);
                break;
            case CASCADE:
                controller = new CascadeReelsController(view, symbolAnimator);
                break;
            default:
                controller = new ReelsController(view, symbolAnimator);
        }
        return controller;
    }

    protected SymbolsTransformation createSymbolsTransformation() {
        return new SymbolsTransformation(symbolAnimator, reelsController);
    }

    protected SideButtonsController createSBController(ILinesController lc) {
        return new SideButtonsController(lc, view.sideButtons());
    }

    protected LinesSliderController createLinesSliderController() {
        return new LinesSliderController(view.linesSelectors(), view.linesAmounts());
    }

    protected ILinesController createLinesController() {
        // An image symbol frame picks the image-based controller; otherwise the pay lines plane is
        // cast to Winlines, which throws ClassCastException if the view returns another type.
        return SlotGame.config().getAnimationsConfig().getSymbolFrame().isImage()
                ? new ImageLinesController(view)
                : new LinesController((Winlines) view.payLinesPlane(), view.spritePlace());
    }

    protected void reset(){
        // The listener is null until init runs, so this check lets reset run on a UI that was
        // never initialized.
        if(stageSizeListener != null) {
            Stage.sizeProperty().removeListener(stageSizeListener);
        }
    }

    @Override
    public void layout(){
        if(needUpdateLayout){
            // Clearing the flag before applyLayout means a size change raised during applyLayout
            // is not lost; the next layout call applies again.
            needUpdateLayout = false;
            applyLayout();
        }
    }

    /**
     * Should be overridden for some specific positioning for some screen aspects
     */
    protected void applyLayout(){}
}
