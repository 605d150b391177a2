/*
 * Shows lobby games on a rotating wheel that can slide away to a narrow background strip, with an
 * arrow button toggling between the open and closed states. onFinishInflate resolves the child
 * views, the icon geometry and the shadow bitmap; newInstance then sets the login state and the
 * side, and setting the side rebuilds the RelativeLayout rules, so it relies on inflation having
 * finished. setGames reorders the games so they fan out from the middle, wraps each in a
 * WheelGameItem and selects the middle one. Icons load on an io thread when an item becomes
 * visible and are composited into circular, shadowed bitmaps. Those bitmaps are recycled when the
 * item leaves view, and pending loads are held in one CompositeSubscription that is cleared on
 * detach.
 */
package com.bralevo.unified.game.gameswheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.multiple.MultipleGamesWheel;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.game.gameswheel.view.Circle;
import com.bralevo.unified.game.gameswheel.view.WheelView;
import com.bralevo.unified.game.gameswheel.view.WheelViewUnified;
import com.bralevo.unified.game.gameswheel.view.adapter.WheelAdapter;
import com.bralevo.unified.game.gameswheel.view.adapter.WheelArrayAdapter;
import com.bralevo.unified.game.gameswheel.view.transformer.WheelItemTransformer;
import com.bralevo.unified.utils.GlideImageProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@SuppressWarnings({"unused", "FieldCanBeLocal", "unchecked"})
public class MultipleGamesWheelView extends RelativeLayout implements MultipleGamesWheel {
    // Milliseconds for each slide animation, as ViewPropertyAnimator durations are.
    private static int OPEN_ANIMATION_DURATION = 300;

    private ImageView arrowButton;
    private TextView gameNameView;
    private View closedBackground;
    private WheelViewUnified wheelView;

    // Starts true; onFinishInflate applies it through setOpened, so a freshly inflated wheel is
    // shown open.
    private boolean opened = true;
    private int totalItemRadius;
    private int iconItemRadius;
    private int totalItemDiameter;
    private int iconDiameter;
    private Rect shadowRect;
    private Rect shadowDestRect;
    private Rect iconDestRect;
    private Rect iconBounds;
    private Bitmap shadowBitmap;
    private boolean clipToCircle = true;

    private MultipleGamesWheel.OnGameClickListener onGameClickListener;

    private boolean alignWheelLeft;
    // Zero until animateClose first runs; afterwards it is the offset that animateOpen slides back
    // from.
    private int hideTranslationDistance;
    // Kept so a new slide can cancel the running one; translationXBy is relative, so two
    // overlapping slides would add up.
    private ViewPropertyAnimator lastAnimation;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private boolean loginState;

    public static MultipleGamesWheelView newInstance(@NonNull Context context, @NonNull ViewGroup viewGroup, boolean isLoggedIn, boolean alignHandRight) {
        MultipleGamesWheelView view = (MultipleGamesWheelView) LayoutInflater.from(context).inflate(R.layout.view_multiple_games_wheel, viewGroup, false);
        view.setLoginState(isLoggedIn);
        view.setAlignWheelLeft(alignHandRight);
        return view;
    }

    public MultipleGamesWheelView(Context context) {
        super(context);
    }

    public MultipleGamesWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleGamesWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        arrowButton = (ImageView) findViewById(R.id.arrow_button);
        wheelView = (WheelViewUnified) findViewById(R.id.wheelViewInner);

        wheelView.setOnWheelItemVisibilityChangeListener(new WheelView.OnWheelItemVisibilityChangeListener() {
            @Override
            public void onItemVisibilityChange(WheelAdapter adapter, final int position, boolean visible) {
                // The adapter is the Adapter installed by update, so the cast holds for items from
                // setGames.
                final WheelGameItem wheelGameItem = ((WheelArrayAdapter<WheelGameItem>) adapter).getItem(position);

                // Visible items start an icon load and redraw their slot on the main thread when
                // it finishes; hidden items drop their drawable and recycle its bitmap, freeing
                // memory for wheels with many games.
                if (visible) {
                    Subscription subscription = loadBitmap(wheelGameItem)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    // Redrawing makes the wheel ask Adapter.getDrawable again,
                                    // which now returns the loaded icon.
                                    wheelView.invalidateWheelItemDrawable(position);
                                }
                            });

                    compositeSubscription.add(subscription);
                } else {
                    BitmapDrawable icon = wheelGameItem.getIcon();

                    wheelGameItem.setIcon(null);

                    if (icon != null) {
                        icon.getBitmap().recycle();
                    }
                }
            }
        });

        wheelView.setWheelWidth(getResources().getDimensionPixelOffset(R.dimen.wheel_width));

        closedBackground = findViewById(R.id.closedBackground);
        gameNameView = (TextView) findViewById(R.id.game_name);

        totalItemRadius = getResources().getDimensionPixelOffset(R.dimen.total_wheel_item_radius);
        iconItemRadius = getResources().getDimensionPixelOffset(R.dimen.icon_wheel_item_radius);
        shadowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_border_wheel);
        // Source rect covering the whole shadow bitmap, which createIcon scales into
        // shadowDestRect.
        shadowRect = new Rect(0, 0, shadowBitmap.getWidth(), shadowBitmap.getHeight());
        totalItemDiameter = totalItemRadius * 2;
        iconDiameter = iconItemRadius * 2;
        shadowDestRect = new Rect(0, 0, totalItemDiameter, totalItemDiameter);
        // Half the size difference centres the icon inside the shadow square; for a total diameter
        // of 100 and an icon diameter of 80 the padding is 10, giving an icon rect of (10, 10, 90,
        // 90).
        int rectPadding = (totalItemDiameter - iconDiameter) / 2;
        iconDestRect = new Rect(rectPadding, rectPadding, iconDiameter + rectPadding, iconDiameter + rectPadding);
        iconBounds = new Rect(0, 0, iconDiameter, iconDiameter);

        arrowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opened) {
                    animateClose();
                } else {
                    animateOpen();
                }
            }
        });

        wheelView.setWheelItemTransformer(new WheelItemTransformer() {
            @Override
            public void transform(WheelView.ItemState state, Rect bounds) {
                float angle = state.getAngleFromSelection();
                // items shrink the further they are from the selection angle
                float scaleKey = 1.15f - Math.min(0.25f, Math.abs(angle * 0.014f));
                // For angle 0 the formula gives 1.15, which this caps to 1.12; angle 10 gives 1.15
                // - 0.14 = 1.01; from about 17.9 either side the subtraction reaches its 0.25
                // limit, so the smallest scale is 0.9.
                scaleKey = Math.min(1.12f, scaleKey);

                Circle circle = state.getBounds();
                float r = circle.getRadius() * scaleKey;
                float cx = circle.getCenterX();
                float cy = circle.getCenterY();
                // bounds is an out parameter: the wheel draws the item into this square around the
                // unchanged centre with the scaled radius.
                bounds.set(Math.round(cx - r), Math.round(cy - r), Math.round(cx + r), Math.round(cy + r));
            }
        });

        // Applies the initial open state to the visibilities and the arrow once all views are
        // found.
        setOpened(opened);
    }

    private void updateWheelPositionDependsOnHand() {
        // wheel position: 1 - left side, 2 - right side
        wheelView.setPosition(alignWheelLeft ? 1 : 2);
        // The selected slot sits at angle 0 for a left-aligned wheel and at 180 for a
        // right-aligned one, so selection faces the screen centre.
        wheelView.setSelectionAngle(alignWheelLeft ? 0F : 180F);
        wheelView.setBackgroundResource(alignWheelLeft ? R.drawable.wheel_left : R.drawable.wheel_right);
        closedBackground.setBackgroundResource(alignWheelLeft ? R.drawable.wheel_left : R.drawable.wheel_right);
        // Only the margin on the wheel's own side is set; the margin on the other side is left as
        // it was.
        if (alignWheelLeft) {
            ((LayoutParams) closedBackground.getLayoutParams()).leftMargin = getResources().getDimensionPixelOffset(R.dimen.wheel_close_bg_margin);
        } else {
            ((LayoutParams) closedBackground.getLayoutParams()).rightMargin = getResources().getDimensionPixelOffset(R.dimen.wheel_close_bg_margin);
        }
        // Each view gets the rule for the current side, and the lines below remove the opposite
        // rule, so switching sides never leaves both alignments set on one view.
        addRule(wheelView, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT);
        addRule(closedBackground, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT);
        addRule(arrowButton, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT);
        // The name label sits right of the wheel when it is on the left, and left of it otherwise.
        addRule(gameNameView, RIGHT_OF, LEFT_OF, R.id.wheelViewInner);
        removeRule(wheelView, ALIGN_PARENT_RIGHT, ALIGN_PARENT_LEFT);
        removeRule(closedBackground, ALIGN_PARENT_RIGHT, ALIGN_PARENT_LEFT);
        removeRule(arrowButton, ALIGN_PARENT_RIGHT, ALIGN_PARENT_LEFT);
        removeRule(gameNameView, LEFT_OF, RIGHT_OF);
        updateArrows(opened);
    }

    // These helpers apply rule1 for a left-aligned wheel and rule2 otherwise; callers pass the
    // pair in the order that gives them the rule they want.
    private void addRule(View view, int rule1, int rule2) {
        ((LayoutParams) view.getLayoutParams()).addRule(!alignWheelLeft ? rule2 : rule1);
    }

    private void addRule(View view, int rule1, int rule2, int anchor) {
        ((LayoutParams) view.getLayoutParams()).addRule(!alignWheelLeft ? rule2 : rule1, anchor);
    }

    private void removeRule(View view, int rule1, int rule2) {
        ((LayoutParams) view.getLayoutParams()).removeRule(!alignWheelLeft ? rule2 : rule1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear() unsubscribes pending icon loads so no redraw reaches a detached view, and unlike
        // unsubscribe() it leaves the container usable if the view is attached again.
        compositeSubscription.clear();
    }

    private void animateOpen() {
        // Cancelling fires the old listener's onAnimationEnd, which can run setOpened(false) and
        // hide the wheel; the visibility lines below are set afterwards for that reason.
        if (lastAnimation != null) {
            lastAnimation.cancel();
        }

        AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setOpened(true);
            }
        };

        wheelView.setVisibility(VISIBLE);
        closedBackground.setVisibility(INVISIBLE);

        // Zero means the wheel was closed without animateClose, for example through close(). The
        // start offset is then derived from the strip: with a wheel width of 400 and a strip right
        // edge of 60, it starts at -340 and moves +340 back to 0.
        if (hideTranslationDistance == 0) {
            int distanceToMove = wheelView.getWidth() - closedBackground.getRight();
            wheelView.setTranslationX(closedBackground.getRight() - wheelView.getWidth());
            animateTranslationX(distanceToMove, animatorListenerAdapter);
        } else {
            // Starts from the offset recorded by the last animateClose and moves by its negative,
            // ending at translation 0.
            wheelView.setTranslationX(hideTranslationDistance);
            animateTranslationX(-hideTranslationDistance, animatorListenerAdapter);
        }
    }

    private void animateClose() {
        // Hiding the name first keeps it from showing while the wheel slides.
        gameNameView.setVisibility(GONE);

        if (lastAnimation != null) {
            lastAnimation.cancel();
        }

        // Resetting to 0 makes the relative slide start from the resting position the distance
        // below is measured from.
        wheelView.setTranslationX(0);

        // Left-aligned, this is negative (the strip's right edge minus the wheel width), so the
        // wheel slides left until only a strip-width part would remain. Right-aligned, it is the
        // positive gap from the wheel's left edge to the strip's left edge.
        hideTranslationDistance = alignWheelLeft ? closedBackground.getRight() - wheelView.getWidth() :
                closedBackground.getLeft() - wheelView.getLeft();

        animateTranslationX(hideTranslationDistance, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setOpened(false);
            }
        });
    }

    private void animateTranslationX(int translationX, AnimatorListenerAdapter animatorListenerAdapter) {
        // translationXBy adds to whatever translation is set, which is why both callers set
        // translationX just before.
        lastAnimation = wheelView
                .animate()
                .setDuration(OPEN_ANIMATION_DURATION)
                .translationXBy(translationX)
                .setListener(animatorListenerAdapter);

        lastAnimation.start();
    }

    @SuppressWarnings("unchecked")
    private void update(List<LobbyGameInfo> gameInfoList) {
        // The click and selection listeners index this reordered list, so it must match the order
        // of the adapter built below.
        final List<LobbyGameInfo> repositionedItems = repositionItems(gameInfoList);

        wheelView.setOnWheelItemClickListener(new WheelView.OnWheelItemClickListener() {
            @Override
            public void onWheelItemClick(WheelView parent, int position, boolean selected) {
                // Out-of-range positions, such as -1 for no item, are ignored.
                if (position < 0 || position > repositionedItems.size() - 1) {
                    return;
                }
                LobbyGameInfo game = repositionedItems.get(position);

                if (onGameClickListener != null) {
                    onGameClickListener.onGameClicked(game);
                }
            }
        });

        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectListener() {
            @Override
            public void onWheelItemSelected(WheelView parent, Drawable itemDrawable, int position) {
                if (position < 0 || position > repositionedItems.size() - 1) {
                    return;
                }
                gameNameView.setText(repositionedItems.get(position).getName());
            }
        });

        List<WheelGameItem> wheelGameItemList = new ArrayList<>();
        for (LobbyGameInfo gameInfo : repositionedItems) {
            // The icon URI depends on the login state set before setGames is called.
            WheelGameItem wheelGameItem = new WheelGameItem(gameInfo.getId(), gameInfo.getName(), gameInfo.getIcons().getIcon5x5Bg(loginState));
            wheelGameItemList.add(wheelGameItem);
        }

        wheelView.setAdapter(new Adapter(wheelGameItemList));

        // With repositionItems this index always holds the first input game. For 5 games A to E
        // the order is E C A B D and index 2 is A; for 4 games A to D the order is C A B D and
        // index 1 is A. An empty list gives -1.
        int selection = gameInfoList.size() % 2 == 1 ? gameInfoList.size() / 2 : gameInfoList.size() / 2 - 1;

        wheelView.setSelected(selection);

    }

    public void setLoginState(boolean loggedIn) {
        this.loginState = loggedIn;
    }

    // Sets the settled state without animation: open shows the wheel and the name, and closed
    // shows only the strip.
    private void setOpened(boolean opened) {
        this.opened = opened;
        wheelView.setVisibility(opened ? VISIBLE : INVISIBLE);
        closedBackground.setVisibility(!opened ? VISIBLE : INVISIBLE);
        gameNameView.setVisibility(!opened ? GONE : VISIBLE);
        updateArrows(opened);
    }

    // The arrow points the way the wheel would move when tapped: towards its own side when open,
    // and away when closed.
    private void updateArrows(boolean opened) {
        if (alignWheelLeft) {
            arrowButton.setImageResource(opened ? R.drawable.arrow_left : R.drawable.arrow_right);
        } else {
            arrowButton.setImageResource(opened ? R.drawable.arrow_right : R.drawable.arrow_left);
        }
    }

    // Puts even-indexed games first, from the highest index down, then odd-indexed games upwards
    // from index 1, so the first game ends up in the middle with later games alternating to either
    // side. Both loops find nothing for an empty list, since -1 % 2 is -1 in Java.
    private List<LobbyGameInfo> repositionItems(List<LobbyGameInfo> gameInfoList) {
        List<LobbyGameInfo> reversedList = new ArrayList<>();

        int start = gameInfoList.size() - 1;

        if (start % 2 != 0) {
            start -= 1;
        }
        for (int i = start; i >= 0; i -= 2) {
            reversedList.add(gameInfoList.get(i));
        }

        int stop = gameInfoList.size() - 1;
        if (stop % 2 != 1) {
            stop -= 1;
        }
        for (int i = 1; i <= stop; i += 2) {
            reversedList.add(gameInfoList.get(i));
        }
        return reversedList;
    }

    // Uses the inflated child views, so it must be called after onFinishInflate, as newInstance
    // does.
    public void setAlignWheelLeft(boolean alignWheelLeft) {
        this.alignWheelLeft = alignWheelLeft;
        updateWheelPositionDependsOnHand();
    }

    @Override
    public void setGames(final List<LobbyGameInfo> games) {
        update(games);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOnGameClickListener(MultipleGamesWheel.OnGameClickListener listener) {
        this.onGameClickListener = listener;
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void open() {
        // Posting defers the work to the view's message queue, giving a pending layout pass the
        // chance to set the widths and edges that animateOpen reads.
        post(new Runnable() {
            @Override
            public void run() {
                setVisible(true);
                animateOpen();
            }
        });

    }

    @Override
    public void close() {
        // Closes without animation and leaves hideTranslationDistance unchanged, so a later open
        // uses whatever offset was last recorded.
        post(new Runnable() {
            @Override
            public void run() {
                setVisible(false);
                setOpened(false);
            }
        });
    }

    private Observable<Void> loadBitmap(final WheelGameItem wheelGameItem) {
        // The icon is fetched on an io thread; any failure is replaced by a blank 1x1 bitmap, so
        // the item still gets an icon and the subscriber never sees onError.
        return Observable.fromCallable(() -> {
            Uri uri = wheelGameItem.getIconUri();
            return new GlideImageProvider().getBitmap(getContext(), uri);
        }).onErrorReturn(throwable -> Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        .subscribeOn(Schedulers.io())
        .flatMap(bitmap -> {
            // This step also runs on the io thread. It stores the drawable on the item and emits
            // one null, which only signals the main-thread subscriber to redraw.
            BitmapDrawable draw = createIcon(bitmap);
            wheelGameItem.setIcon(draw);
            return Observable.just(null);
        });
    }

    private BitmapDrawable createIcon(Bitmap bitmap) {
        // The result is a square the size of a whole wheel item: the shadow fills it and the icon
        // sits centred at iconDestRect.
        Bitmap icon = Bitmap.createBitmap(totalItemDiameter, totalItemDiameter, Bitmap.Config.ARGB_8888);
        BitmapDrawable gameIcon = new BitmapDrawable(icon);
        Canvas canvas = new Canvas(icon);

        if (clipToCircle) {
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawBitmap(shadowBitmap, shadowRect, shadowDestRect, null);

            final Bitmap output = Bitmap.createBitmap(iconDiameter, iconDiameter,
                    Bitmap.Config.ARGB_8888);
            Canvas dynamicCanvas = new Canvas(output);
            // With SRC_IN only the circle's opaque area matters; its colour is replaced by the
            // icon's pixels.
            final int color = 0xff424242;
            final Paint paint = new Paint();
            dynamicCanvas.drawARGB(0, 0, 0, 0);
            paint.setAntiAlias(true);
            paint.setColor(color);
            dynamicCanvas.drawCircle(output.getWidth() / 2, output.getHeight() / 2,
                    output.getWidth() / 2, paint);
            // SRC_IN keeps the source bitmap only where the circle was drawn, cutting the icon to
            // a circle of iconDiameter.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dynamicCanvas.drawBitmap(bitmap, src, iconBounds, paint);

            // The circular icon is added onto the shadow, inset by rectPadding on every side.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));

            canvas.drawBitmap(output, iconBounds, iconDestRect, paint);

            // The pixels are already copied into icon, so the temporary mask bitmap is released
            // right away.
            output.recycle();
        } else {
            final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Without clipping, the source is stretched over the whole square and no shadow is
            // drawn.
            canvas.drawBitmap(bitmap, src, shadowDestRect, null);
        }
        return gameIcon;
    }

    // Serves each item's current icon, which stays null until its load finishes and becomes null
    // again after the item leaves view.
    private class Adapter extends WheelArrayAdapter<WheelGameItem> {
        public Adapter(List<WheelGameItem> items) {
            super(items);
        }

        @Override
        public Drawable getDrawable(int position) {
            WheelGameItem item = getItem(position);
            return item.getIcon();
        }
    }


}
