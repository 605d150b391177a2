/*
 * Styles Android views from server-supplied Style and Properties objects. It parses color strings,
 * builds state-dependent drawables and color lists, and applies text colors, fonts, sizes,
 * margins, alignment and borders. Public apply* entry points choose between plain colors,
 * gradients, rounded rectangles and image backgrounds, then hand off to shared builders such as
 * createRectangleDrawable, createGradientDrawable and setViewBackground. Images go through
 * getBitmap, which resolves names to CDN URLs with resolveImageUrl on the IO scheduler and
 * delivers drawables on the main thread. init must run before any image is resolved, and a lazily
 * cached text-size coefficient is shared by every setTextSize call that gets no explicit
 * coefficient.
 */
package com.bralevo.unified.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevo.middle.frontend.multidomain.MultiDomain;
import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.model.config.lobby.style.Alignment;
import com.bralevo.middle.model.config.lobby.style.GradientStyle;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.dialogs.CustomMovementMethod;
import com.bralevo.unified.dialogs.UrlClickListener;
import com.bralevo.utils.collections.ArrayUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.functions.Func4;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

/**
 * Helper, used for loading bitmaps and applying styles
 */
public class StyleHelper {
    /**
     * Log tag used when a custom font file cannot be loaded from assets.
     */
    private static final String TAG = StyleHelper.class.getSimpleName();

    /**
     * State specs shared by every drawable and color-list builder below; a leading minus negates
     * an attribute, so uncheckedState matches any view that is not checked.
     */
    public static final int[] pressedState = { android.R.attr.state_pressed };
    /**
     * The empty spec matches every state, so it must be added last to any StateListDrawable or
     * ColorStateList; both pick the first entry whose spec matches, and anything added after it
     * would never be reached.
     */
    public static final int[] normalState = new int[]{};
    public static final int[] selectedState = { android.R.attr.state_selected };
    /**
     * Requires both selected and pressed at once; it is added ahead of selectedState so that a
     * selected view being pressed gets the half-transparent image instead of the plain selected
     * one.
     */
    private static final int[] selectedPressedState = { android.R.attr.state_selected, android.R.attr.state_pressed };
    private static final int[] uncheckedState = { -android.R.attr.state_checked };
    private static final int[] checkedState = { android.R.attr.state_checked };
    private static final int[] enabledState = { android.R.attr.state_enabled };
    private static final int[] disabledState = { -android.R.attr.state_enabled };
    private static final int[] activatedState = { android.R.attr.state_activated };

    /**
     * Matches either [lang] or {lang}; processImageUrlPlaceholders swaps every match for the
     * current locale, so banner_[lang].png becomes banner_en.png when the locale string is en.
     */
    private static final String IMAGE_URL_PLACEHOLDER_REGEX_LANGUAGE = "(\\[lang\\]|\\{lang\\})";

    /**
     * Shared error handler for the image subscriptions: it only logs the message, so a failed load
     * leaves the view's previous background or image in place.
     */
    private static final Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Logger.e(throwable.getMessage());
        }
    };
    /**
     * Both set by init; the three-argument resolveImageUrl throws IllegalStateException while
     * repository is still null, and applyGameIconBackgroundColor reads repository styles directly.
     */
    private static LobbyRepository repository;
    private static MultiDomain multiDomain;
	private static final String FONT_SYSTEM = "system";

    /**
     * Filled on the first setTextSize call that has no explicit coefficient, then reused for every
     * later call without being read again, even when a later call passes a view from another
     * context.
     */
    private static Float textSizeCoefficient = null;

    /**
     * Must run before any image URL is resolved, since the URL builders read these two static
     * fields.
     */
    public static void init(LobbyRepository repository, MultiDomain multiDomain) {
        StyleHelper.repository = repository;
        StyleHelper.multiDomain = multiDomain;
    }

    /**
     * Apply view style to view
     * @param view View to apply style
     * @param style Style to apply
     */
    public static void applyViewStyle(View view, Style style) {
        // A null style leaves the view untouched here, unlike most apply methods below, which hide
        // the view with GONE.
        if (style != null) {
            // The top-level background color wins over the one in properties; a view image is only
            // loaded when neither color is set.
            String viewColor = style.getBackgroundColor();
            if (viewColor == null && style.getProperties() != null) {
                viewColor = style.getProperties().getBackgroundColor();
            }
            if (viewColor != null) {
                setViewBackground(view, viewColor);
            } else {
                String viewImage = style.getViewImage();
                if (viewImage != null) {
                    setBgImage(view, viewImage);
                }
            }

            // applyBackground runs after the color or image step and reads the properties, so a
            // corner radius, gradient or pressed color there replaces the background set just
            // above.
            applyBackground(view, style);
            applyViewMargins(view, style);
        }
    }

    /**
     * Apply properties margins to appropriate view
     *
     * @param view View instance to apply margins
     * @param style current style
     */
    public static void applyViewMargins(View view, final Style style) {
        // Margins change only for MarginLayoutParams, and only values above zero are written, so a
        // zero in the style keeps whatever margin the layout already had. No margin is read for
        // the bottom edge.
        if (style.getProperties() != null && view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();

            if (params instanceof ViewGroup.MarginLayoutParams) {
                if (style.getProperties().getMarginLeft() > 0) {
                    ((ViewGroup.MarginLayoutParams) params).leftMargin = AndroidUtils.dpToPixels(view.getContext(), style.getProperties().getMarginLeft());
                }
                if (style.getProperties().getMarginRight() > 0) {
                    ((ViewGroup.MarginLayoutParams) params).rightMargin = AndroidUtils.dpToPixels(view.getContext(), style.getProperties().getMarginRight());
                }
                if (style.getProperties().getMarginTop() > 0) {
                    ((ViewGroup.MarginLayoutParams) params).topMargin = AndroidUtils.dpToPixels(view.getContext(), style.getProperties().getMarginTop());
                }
                // Each call adds a new ItemDecoration, and RecyclerView adds up the offsets of all
                // its decorations, so styling one list twice with the same offsets doubles the
                // item spacing.
                if (view instanceof RecyclerView && (style.getProperties().getListItemBottomOffset() > 0 || style.getProperties().getListItemTopOffset() > 0)) {
                    ((RecyclerView) view).addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            // The offsets are read from the captured style and converted from dp
                            // on every getItemOffsets call, so an item gets the bottom offset, the
                            // top offset, or both, depending on which values are above zero.
                            if (style.getProperties().getListItemBottomOffset() > 0) {
                                outRect.bottom = AndroidUtils.dpToPixels(view.getContext(), style.getProperties().getListItemBottomOffset());
                            } if (style.getProperties().getListItemTopOffset() > 0) {
                                outRect.top = AndroidUtils.dpToPixels(view.getContext(), style.getProperties().getListItemTopOffset());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Apply font style to button
     * @param button Button to apply style
     * @param style Style to apply
     */
    public static void applyButtonFontStyle(TextView button, Style style) {
        applyButtonFontStyle(button, style, null);
    }

    /**
     * A null style hides the button. Otherwise the text color is built from the style's plain,
     * highlighted and disabled colors, falling back to simpler lists when some of them are
     * missing.
     */
    public static void applyButtonFontStyle(TextView button, Style style, Float defaultTextSizeCoefficient) {
        if (style == null) {
            button.setVisibility(View.GONE);
        } else {
            String fontColorHighlighted = style.getButtonFontColorHighlighted();
            String fontColor = style.getTextColor(); //It can be fontColor depend on app
            String fontColorDisabled = style.getButtonFontColorDisabled();

            // A missing highlighted color falls back to the plain text color, so the selected
            // state then looks the same as the normal one.
            if (fontColorHighlighted == null) {
                fontColorHighlighted = fontColor;
            }

            // Disabled comes first because ColorStateList takes the first match: a disabled button
            // that is also selected shows the disabled color. The empty normal spec is last and
            // catches every other state.
            if (fontColorHighlighted != null && fontColor != null && fontColorDisabled != null) {
                // Add first disabled rule
                final int[][] states = new int[][]{
                        disabledState,
                        selectedState,
                        normalState
                };
                final int[] colors = new int[]{
                        parseColor(fontColorDisabled),
                        parseColor(fontColorHighlighted),
                        parseColor(fontColor)
                };
                ColorStateList csl = new ColorStateList(states, colors);
                button.setTextColor(csl);

            } else if (fontColorHighlighted != null && fontColor != null) {
                final int[][] states = new int[][]{
                        selectedState,
                        normalState
                };
                final int[] colors = new int[]{
                        parseColor(fontColorHighlighted),
                        parseColor(fontColor)
                };
                ColorStateList csl = new ColorStateList(states, colors);
                button.setTextColor(csl);
            } else if (fontColor != null) {
                button.setTextColor(parseColor(style.getTextColor()));
            }

            // only non-negative text sizes are applied
            if (style.getFont() != null && style.getFont().getTextSize() >= 0) {
                setTextSize(button, style.getFont().getTextSize(), defaultTextSizeCoefficient);
            }

            // Runs on every call, so it overwrites any all-caps setting the view had from its
            // layout.
            button.setAllCaps(style.isTextAllCaps());
            applyFont(button, style.getFontName(), style.isTextBold());
        }
    }

	/**
	 * A null or empty font name, or system in any letter case, selects the platform default
	 * typeface, bold or regular. Any other name is loaded from assets as fonts/<name>.ttf; for
	 * example Title maps to fonts/Title.ttf.
	 */
	private static void applyFont(TextView view, String font, boolean bold) {
		if (view != null) {
			if (TextUtils.isEmpty(font) || FONT_SYSTEM.equalsIgnoreCase(font)) {
				//Leave original font
				if (bold) {
					view.setTypeface(Typeface.DEFAULT_BOLD);
				} else {
					view.setTypeface(Typeface.DEFAULT);
				}
			} else {
				try {
					//Try to set font family
					Typeface customFont = Typeface.createFromAsset(view.getContext().getAssets(), String.format("fonts/%s.ttf", font));
					// Passing the style flag lets the platform synthesize bold when the font file
					// has no bold face.
					view.setTypeface(customFont, bold ? Typeface.BOLD : Typeface.NORMAL);
				} catch (Exception e) {
					// On failure a bold request still gets the default bold typeface, while a
					// regular request keeps the view's current typeface.
					Logger.e(TAG, String.format("Cannot found font %s.ttf in fonts folder", font));
					if (bold) {
						view.setTypeface(Typeface.DEFAULT_BOLD);
					}
				}
			}
		}
	}

    /**
     * The overloads below fill in defaults for the full method: no default pressed darkening, no
     * text-size coefficient override and no ButtonWrapper.
     */
    public static void applyButtonStyle(View button, Style style) {
        applyButtonStyle(button, style, false);
    }

    public static void applyButtonStyle(View button, Style style, Float defaultTextSizeCoefficient) {
        applyButtonStyle(button, style, false, defaultTextSizeCoefficient, null);
    }

    public static void applyButtonStyle(View button, Style style, boolean defaultPressedState) {
        applyButtonStyle(button, style, defaultPressedState, null, null);
    }

    public static void applyButtonStyle(View button, Style style, boolean defaultPressedState, ButtonWrapper buttonWrapper) {
        applyButtonStyle(button, style, defaultPressedState, null, buttonWrapper);
    }

    public static void applyButtonStyle(View button, Style style, ButtonWrapper buttonWrapper) {
        applyButtonStyle(button, style, false, null, buttonWrapper);
    }

    /**
     * Apply style to button
     * @param button Button to apply style
     * @param style Style to apply
     */
    public static void applyButtonStyle(View button, Style style, boolean defaultPressedState, Float defaultTextSizeCoefficient, ButtonWrapper buttonWrapper) {
        // Runs in order: text styling for TextViews, image backgrounds, color or gradient
        // backgrounds, icons, then borders. Later steps replace backgrounds set by earlier ones,
        // and a null style hides the button instead.
        if (style == null) {
            button.setVisibility(View.GONE);
        } else {
            if (button instanceof TextView) {
                TextView textViewButton = (TextView) button;
                String fontColorHighlighted = style.getButtonFontColorHighlighted();
                String fontColor = style.getTextColor(); //It can be fontColor depend on app

                // Unlike applyButtonFontStyle, this color list keys the highlighted color to the
                // pressed state, not the selected state.
                if (fontColorHighlighted != null && fontColor != null) {
                    int[][] states = new int[][]{
                        pressedState,
                        normalState
                    };
                    int[] colors = new int[]{
                        parseColor(fontColorHighlighted),
                        parseColor(fontColor)
                    };
                    ColorStateList csl = new ColorStateList(states, colors);
                    textViewButton.setTextColor(csl);
                } else if (fontColor != null) {
                    textViewButton.setTextColor(parseColor(style.getTextColor()));
                }

                // only non-negative text sizes are applied
                if (style.getFont() != null && style.getFont().getTextSize() >= 0) {
                    setTextSize(textViewButton, style.getFont().getTextSize(), defaultTextSizeCoefficient);
                }

                if (style.isTextUnderline()) {
                    textViewButton.setPaintFlags(textViewButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }

                // The style text is treated as a localization key and resolved through I18N before
                // it is shown.
                if (style.getText() != null) {
                    textViewButton.setText(I18N.get(style.getText()));
                }

                textViewButton.setAllCaps(style.isTextAllCaps());

                // Elevation exists only from API 21. Clearing the state list animator as well
                // removes the default raise-on-press animation, which would otherwise bring the
                // elevation back while the button is touched.
                if (style.isNoElevation() && Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
                    ViewCompat.setElevation(button, 0.0f);
                    button.setStateListAnimator(null);
                }

                if (style.getTextAlignment() != null) {
                    // The cast is safe because this block only runs when the button is a TextView.
                    setLabelAlignment((TextView) button, style.getTextAlignment());
                }

				applyFont(textViewButton, style.getFontName(), style.isTextBold());
            }

            // Image priority is selected, then disabled, then inactive, then activated, then
            // pressed, then the plain image. Each choice builds its own state list, and the image
            // arrives asynchronously.
            if (style.getButtonImage() != null) {
                if (style.getButtonImageSelected() != null) {
                    setBgImageWithSelected(button, style.getButtonImage(), style.getButtonImageSelected(), style.getButtonImagePressed(), defaultPressedState);
                } else {
                    if (style.getButtonImageDisabled() != null) {
                        setBgImageWithDisabled(button, style.getButtonImage(), style.getButtonImageDisabled());
                    } else {
                        // The inactive image uses the same disabled-state slot as a real disabled
                        // image.
                        if (style.getButtonImageInactive() != null) {
                            setBgImageWithDisabled(button, style.getButtonImage(), style.getButtonImageInactive());
                        } else if (style.getButtonImageActivated() != null) {
                            // Pressed is added before activated, so a view that is both pressed
                            // and activated shows the pressed image; the normal image is last and
                            // matches everything else.
                            List<DrawableStyle> styles = new ArrayList<>();
                            if (style.getButtonImagePressed() != null) {
                                styles.add(new DrawableStyle(style.getButtonImagePressed(), pressedState));
                            }
                            styles.add(new DrawableStyle(style.getButtonImageActivated(), activatedState));
                            styles.add(new DrawableStyle(style.getButtonImage(), normalState));
                            setBgImageWithStates(button, styles);

                        } else if (style.getButtonImagePressed() != null) {
                            // The activated image is always null on this branch, because the
                            // branch above handles any non-null activated image, so only the
                            // pressed and normal states are built.
                            setBgImage(button, style.getButtonImage(), style.getButtonImagePressed(), style.getButtonImageActivated(), false);
                        } else {
                            setBgImage(button, style.getButtonImage(), defaultPressedState);
                        }
                    }
                }
            }

            // Selected colors, selected gradients, any rounded corner or a disabled color call for
            // a full state drawable. Image backgrounds requested above are delivered later on the
            // main thread, so once loaded they replace whatever this block sets.
            boolean hasSelectedState = style.getButtonSelectedColor() != null || style.getGradientStyleSelected() != null;
            if (hasSelectedState || style.isRoundLeftTop() || style.isRoundLeftBottom() ||
                    style.isRoundRightTop() || style.isRoundRightBottom() || style.getButtonColorDisabled() != null) {
                button.setBackground(createButtonBackgroundDrawable(button.getContext(), style, style.isRoundLeftTop(), style.isRoundRightTop(), style.isRoundRightBottom(), style.isRoundLeftBottom()));
                if (style.getBorderColor() != null) {
                    // A missing or fully transparent fill gets a border-only drawable; otherwise
                    // the stroke is applied to the new background, which setViewBorderColor only
                    // changes for GradientDrawable or StateListDrawable children of that type.
                    if (style.getBackgroundColor() == null || isTransparent(style.getBackgroundColor())) {
                        setViewTransparentWithBorder(button, style);
                    } else {
                        setViewBorderColor(button.getBackground(), button.getContext(), R.dimen.phone_2dp_h, style.getBorderColor());
                    }
                }
            } else {
                // When none of the special cases apply, the plain color, gradient or transparent
                // path is used.
                setButtonBackgroundColor(button, style, defaultPressedState);
            }

            // The background is replaced again whenever a selected color or gradient is present,
            // and the border block at the end of the method then strokes the new drawable.
            if (style.getButtonSelectedColor() != null || style.getGradientStyleSelected() != null) {
                button.setBackground(createButtonBackgroundDrawable(button.getContext(), style, style.isRoundLeftTop(), style.isRoundRightTop(), style.isRoundRightBottom(), style.isRoundLeftBottom()));
            }

            // The left icon replaces every compound drawable slot: top, right and bottom are set
            // to null. Load errors go only to the shared logger.
            if (style.getButtonLeftIcon() != null && button instanceof TextView) {
                final Context context = button.getContext();
                getBitmap(context, style.getButtonLeftIcon())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                            ((TextView) button).setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);
                        }, onError);
            }
            // The right icon reports completion through the wrapper even when loading fails, so a
            // caller waiting on loadRightIconCompletable is not left waiting.
            if (style.getButtonRightIcon() != null && button instanceof TextView) {
                final Context context = button.getContext();
                getBitmap(context, style.getButtonRightIcon())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                            setButtonImageRight(((TextView) button), bitmapDrawable, buttonWrapper);
                        }, throwable -> {
                            if (buttonWrapper != null && buttonWrapper.loadRightIconCompletable != null) {
                                buttonWrapper.loadRightIconCompletable.onComplete();
                            }
                        });
            }

            // A pressed border color drops both the background and the AppCompat tint list, so the
            // old tint does not color the border drawable that replaces them.
            if (style.getButtonBorderPressedColor() != null) {
                button.setBackgroundDrawable(null);
                if (button instanceof AppCompatButton) {
                    ((AppCompatButton) button).setSupportBackgroundTintList(null);
                }
                setViewTransparentWithBorder(button, style);
            }

            // The final border pass runs after every background change above, so its stroke or
            // border-only drawable is what ends up on screen unless an image loads later.
            if (style.getBorderColor() != null) {
                if (style.getBackgroundColor() == null || isTransparent(style.getBackgroundColor())) {
                    setViewTransparentWithBorder(button, style);
                } else {
                    setViewBorderColor(button.getBackground(), button.getContext(), R.dimen.phone_2dp_h, style.getBorderColor());
                }
            }
        }
    }

    /**
     * With an icon padding, the icon is pulled left toward the centered text. For example, with a
     * measured width of 300, text 100, icon 24 and padding 8, left is min(0, -(150-50-12)+8) =
     * -80, so the bounds span -80 to -56.
     */
    private static void setButtonImageRight(TextView button, BitmapDrawable bitmapDrawable, ButtonWrapper buttonWrapper) {
        if (buttonWrapper != null && buttonWrapper.iconPadding != null) {
            int textWidth = (int) button.getPaint().measureText(buttonWrapper.text);
            // Math.min keeps the shift at zero or to the left. Before measurement the measured
            // width is 0, which with the same text and icon gives -(0-50-12)+8 = 70, clamped to 0.
            int left = Math.min(0, -(button.getMeasuredWidth() / 2 - textWidth / 2 - bitmapDrawable.getIntrinsicWidth() / 2)
                    + buttonWrapper.iconPadding);
            int right = left + bitmapDrawable.getIntrinsicWidth();
            int bottom = 0 + bitmapDrawable.getIntrinsicHeight();
            bitmapDrawable.setBounds(left, 0, right, bottom);
            button.setCompoundDrawables(null, null, bitmapDrawable, null);
            button.setCompoundDrawablePadding(buttonWrapper.iconPadding);
            // Bounds set by hand on a compound drawable only take effect on screen after a new
            // layout pass, hence requestLayout.
            button.requestLayout();
        } else {
            // Without padding information, the icon keeps its intrinsic size at the right end.
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, bitmapDrawable, null);
        }
        // Completion is signaled after placement so a waiting caller can measure or show the
        // finished button.
        if (buttonWrapper != null) {
            buttonWrapper.loadRightIconCompletable.onComplete();
        }
    }

    /**
     * Background priority is gradient, then solid color, then transparent. A border color is then
     * applied on top, either as a border-only drawable or as a stroke on the existing background.
     */
    public static void setButtonBackgroundColor(View button, final Style style, boolean defaultPressedState) {
        if (style.getGradientStyle() != null) {
            StateListDrawable drawable = createGradientDrawable(button.getContext(), style, false);
            setDrawable(button, drawable);
        } else if (style.getBackgroundColor() != null){
            String buttonColor = style.getBackgroundColor();
            String buttonPressedColor = style.getButtonPressedColor();

            int colorNormal = parseColor(buttonColor);
            int colorPressed;
            // Without an explicit pressed color, pressing shows no change unless
            // defaultPressedState is set. In that case each channel is divided by 1.15, so a gray
            // of 200 becomes 174.
            if (buttonPressedColor == null) {
                if (!defaultPressedState) {
                    colorPressed = parseColor(buttonColor);
                } else {
                    colorPressed = createDarkerColor(colorNormal);
                }
            } else {
                colorPressed = parseColor(buttonPressedColor);
            }

            // The normal color doubles as the activated color, so activation shows no visual
            // change on this path.
            setViewBackground(button, colorNormal, colorPressed, colorNormal);
        } else {
            AndroidUtils.setTransparentBackground(button);
        }

        if (style.getBorderColor() != null) {
            if (style.getBackgroundColor() == null || isTransparent(style.getBackgroundColor())) {
                setViewTransparentWithBorder(button, style);
            } else {
                setViewBorderColor(button.getBackground(), button.getContext(), R.dimen.phone_2dp_h, style.getBorderColor());
            }
        }

    }

    /**
     * The alpha byte is scaled to 0..1 and compared to zero, so only a fully transparent alpha
     * counts. A string parseColor cannot read yields 0 and therefore also counts as transparent.
     * For example, #00FF0000 is transparent and #FF0000 is not.
     */
    private static boolean isTransparent(String color) {
        return ((float)(parseColor(color) >> 24 & 0xFF) / 255.0f) == 0.0f ;
    }

    @NonNull
    public static StateListDrawable createGradientDrawable(Context context, final Style style, boolean noCorners) {
        return createGradientDrawable(context, style, !noCorners, !noCorners, !noCorners, !noCorners);
    }

    @NonNull
    public static StateListDrawable createGradientDrawable(Context context,
            final Style style,
            boolean roundLeftTopCorner,
            boolean roundRightTopCorner,
            boolean roundRightBottomCorner,
            boolean roundLeftBottomCorner) {

        GradientStyle gradientStyle = style.getGradientStyle();
        GradientStyle gradientStylePressed = style.getGradientStylePressed();
        GradientStyle gradientStyleSelected = style.getGradientStyleSelected();

        String gradientOrientationStr = gradientStyle.getGradientOrientation();
        String gradientPressedOrientationStr = gradientStylePressed != null ? gradientStylePressed.getGradientOrientation() : gradientOrientationStr;
        String gradientSelectedOrientationStr = gradientStyleSelected != null ? gradientStyleSelected.getGradientOrientation() : gradientOrientationStr;
        GradientDrawable.Orientation gradientOrientation;
        // The orientation name is matched to the enum in any letter case, so left_right gives
        // LEFT_RIGHT. An unknown name makes valueOf throw IllegalArgumentException, and a null
        // name falls back to TOP_BOTTOM.
        if (gradientOrientationStr != null) {
            gradientOrientation = GradientDrawable.Orientation.valueOf(gradientOrientationStr.toUpperCase(java.util.Locale.ROOT));
        } else {
            gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
        }
        GradientDrawable.Orientation gradientPressedOrientation = gradientPressedOrientationStr != null ? GradientDrawable.Orientation.valueOf(gradientPressedOrientationStr.toUpperCase(java.util.Locale.ROOT)) : null;
        GradientDrawable.Orientation gradientSelectedOrientation = gradientSelectedOrientationStr != null ? GradientDrawable.Orientation.valueOf(gradientSelectedOrientationStr.toUpperCase(java.util.Locale.ROOT)) : null;

        int[] normalColors;
        int[] pressedColors;
        int[] selectedColors = null;

        // Determine gradient colors for current states. Use original colors if null not pressed colors.
        String[] gradientColorStrings =
                gradientStyle.getGradientColors().getOrderedContent().toArray(new String[gradientStyle.getGradientColors().getOrderedContent().size()]);
        String[] gradientPressedColorStrings = gradientStylePressed == null ? null :
                gradientStylePressed.getGradientColors().getOrderedContent().toArray(new String[gradientStylePressed.getGradientColors().getOrderedContent().size()]);
        String[] gradientSelectedColorStrings = gradientStyleSelected == null ? null :
                gradientStyleSelected.getGradientColors().getOrderedContent().toArray(new String[gradientStyleSelected.getGradientColors().getOrderedContent().size()]);
        // List colors take precedence. Pressed colors fall back to darker copies of each normal
        // color, while selected colors stay null when absent, so no selected state is added.
        if (gradientColorStrings != null) {
            normalColors = AndroidUtils.parseColors(gradientColorStrings);
            pressedColors = gradientPressedColorStrings != null ? AndroidUtils.parseColors(gradientPressedColorStrings) : createDarkerColors(normalColors);
            selectedColors = gradientSelectedColorStrings != null ? AndroidUtils.parseColors(gradientSelectedColorStrings) : null;
        } else {
            String gradientStartColorStr = gradientStyle.getGradientStartColor();
            // A missing end color repeats the start color, which produces a flat fill.
            String gradientEndColorStr = gradientStyle.getGradientEndColor() != null ? gradientStyle.getGradientEndColor() : gradientStartColorStr;
            String gradientPressedStartColorStr = gradientStylePressed != null ? gradientStylePressed.getGradientStartColor() : null;
            String gradientPressedEndColorStr = gradientStylePressed != null ? gradientStylePressed.getGradientEndColor() : null;
            String gradientSelectedStartColorStr = gradientStyleSelected != null ? gradientStyleSelected.getGradientStartColor() : null;
            String gradientSelectedEndColorStr = gradientStyleSelected != null ? gradientStyleSelected.getGradientEndColor() : null;
            if (gradientSelectedEndColorStr == null) {
                gradientSelectedEndColorStr = gradientSelectedStartColorStr;
            }
            int gradientStartColor = parseColor(gradientStartColorStr);
            int gradientEndColor = parseColor(gradientEndColorStr);
            // The pressed start and end are darkened separately when not given, so for example 255
            // becomes 222 and 0 stays 0.
            int gradientPressedStartColor = gradientPressedStartColorStr != null ? parseColor(gradientPressedStartColorStr) : createDarkerColor(gradientStartColor);
            int gradientPressedEndColor = gradientPressedEndColorStr != null ? parseColor(gradientPressedEndColorStr) : createDarkerColor(gradientEndColor);
            Integer gradientSelectedStartColor = gradientSelectedStartColorStr != null ? parseColor(gradientSelectedStartColorStr) : null;
            Integer gradientSelectedEndColor = gradientSelectedEndColorStr != null ? parseColor(gradientSelectedEndColorStr) : null;
            normalColors = new int[]{gradientStartColor, gradientEndColor};
            pressedColors = new int[]{gradientPressedStartColor, gradientPressedEndColor};
            // A selected pair exists only when a selected start color is given, and its end
            // defaults to that start.
            if (gradientSelectedStartColor != null) {
                selectedColors = new int[]{gradientSelectedStartColor, gradientSelectedEndColor == null ? gradientSelectedStartColor : gradientSelectedEndColor};
            }
        }

        // The shader factory rebuilds the gradient on each resize, so the gradient always spans
        // the drawable's real bounds. All three drawables take their stop positions from the
        // normal gradient style.
        PaintDrawable gradientDrawable = new PaintDrawable();
        gradientDrawable.setShape(new RectShape());
        gradientDrawable.setShaderFactory(getShaderFactoryForOrientationPositionsAndColors(gradientOrientation, ArrayUtils.toFloatArray(gradientStyle.getGradientPositions().getOrderedContent()), normalColors));

        PaintDrawable gradientPressedDrawable = new PaintDrawable();
        gradientPressedDrawable.setShape(new RectShape());
        gradientPressedDrawable.setShaderFactory(getShaderFactoryForOrientationPositionsAndColors(gradientOrientation, ArrayUtils.toFloatArray(gradientStyle.getGradientPositions().getOrderedContent()), pressedColors));

        PaintDrawable gradientSelectedDrawable = null;
        if (selectedColors != null) {
            gradientSelectedDrawable = new PaintDrawable();
            gradientSelectedDrawable.setShape(new RectShape());
            gradientSelectedDrawable.setShaderFactory(getShaderFactoryForOrientationPositionsAndColors(gradientOrientation, ArrayUtils.toFloatArray(gradientStyle.getGradientPositions().getOrderedContent()), selectedColors));
        }
        // setCornerRadii on a PaintDrawable swaps its rectangle shape for a rounded one. Corners
        // that are not requested get a radius of zero.
        float cornerRadius = context.getResources().getDimension(R.dimen.corner_radius);
        final float[] cornerRadii = createCornerRadii(roundLeftTopCorner, roundRightTopCorner, roundRightBottomCorner, roundLeftBottomCorner, cornerRadius);
        gradientDrawable.setCornerRadii(cornerRadii);
        gradientPressedDrawable.setCornerRadii(cornerRadii);
        if (gradientSelectedDrawable != null) {
            gradientSelectedDrawable.setCornerRadii(cornerRadii);
        }

        // Order matters because the first matching state wins: selected beats pressed while the
        // view is selected, and the normal drawable catches everything else.
        StateListDrawable drawable = new StateListDrawable();
        if (gradientSelectedDrawable != null) {
            drawable.addState(selectedState, gradientSelectedDrawable);
        }
        drawable.addState(pressedState, gradientPressedDrawable);
        drawable.addState(normalState, gradientDrawable);
        return drawable;
    }
    
    /**
     * Each factory turns the orientation into start and end points within the drawable's current
     * size. For example, LEFT_RIGHT at 200 by 50 runs from (0,25) to (200,25). The first factory,
     * a top-to-bottom line, stays in place for any orientation the switch does not match.
     */
    private static ShapeDrawable.ShaderFactory getShaderFactoryForOrientationPositionsAndColors(GradientDrawable.Orientation orientation, float[] positions, int[] colors) {
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return getLinearGradient(width / 2, 0, width / 2, height, colors, positions);
            }
        };
        // Diagonal orientations run corner to corner; straight ones run along the middle line, or
        // along an edge for BOTTOM_TOP, which gives the same vertical result.
        switch (orientation) {
            case TOP_BOTTOM:
                shaderFactory = new ShapeDrawable.ShaderFactory() {
                    @Override
                    public Shader resize(int width, int height) {
                        return getLinearGradient(width / 2, 0, width / 2, height, colors, positions);
                    }
                };
                break;
            case BL_TR:
                shaderFactory = new ShapeDrawable.ShaderFactory() {
                    @Override
                    public Shader resize(int width, int height) {
                        return getLinearGradient(0, height, width, 0, colors, positions);
                    }
                };
                break;
            case BR_TL:
                shaderFactory = new ShapeDrawable.ShaderFactory() {
                    @Override
                    public Shader resize(int width, int height) {
                        return getLinearGradient(width, height, 0, 0, colors, positions);
                    }
                };
                break;
            case TL_BR:
                shaderFactory = new ShapeDrawable.ShaderFactory() {
                    @Override
                    public Shader resize(int width, int height) {
                        return getLinearGradient(0, 0, width, height, colors, positions);
                    }
                };
                break;
            case TR_BL:
                shaderFactory = new ShapeDrawable.ShaderFactory() {
                    @Override
                    public Shader resize(int width, int height) {
                        return getLinearGradient(width, 0, 0, height, colors, positions);
                    }
                };
                break;
            case BOTTOM_TOP:
                shaderFactory = new ShapeDrawable.ShaderFactory() {
                    @Override
                    public Shader resize(int width, int height) {
                        return getLinearGradient(0, height, 0, 0, colors, positions);
                    }
                };
                break;
            case LEFT_RIGHT:
                shaderFactory = new ShapeDrawable.ShaderFactory() {
                    @Override
                    public Shader resize(int width, int height) {
                        return getLinearGradient(0, height / 2, width, height / 2, colors, positions);
                    }
                };
                break;
            case RIGHT_LEFT:
                shaderFactory = new ShapeDrawable.ShaderFactory() {
                    @Override
                    public Shader resize(int width, int height) {
                        return getLinearGradient(width, height / 2, 0, height / 2, colors, positions);
                    }
                };
                break;
        }
        return shaderFactory;
    }

    /**
     * Adjusts the inputs to what LinearGradient accepts: at least two colors and a positions array
     * of the same length. Tile mode REPEAT only matters outside the start-to-end span.
     */
    private static LinearGradient getLinearGradient(int x0, int y0, int x1, int y1, int[] colors, float[] positions) {
        // ensure at least two colors and a matching positions array
        int color = 0;
        // Zero or one color becomes two copies of that color, or two zeros when there is none,
        // which gives a flat fill.
        if (colors == null || colors.length <= 1) {
            if (colors != null && colors.length > 0) {
                color = colors[0];
            }
            colors = new int[]{color, color};
        }
        if (positions == null || positions.length != colors.length) {
            // Longer position arrays are cut to the color count; for example, four stops with two
            // colors keep only the first two.
            if (positions != null && positions.length >= colors.length) {
                positions = Arrays.copyOf(positions, colors.length);
            } else {
                // Shorter or missing positions are replaced by even spacing: for three colors each
                // stop is i times 0.5, giving 0, 0.5 and 1. The last stop is set to exactly 1 so
                // rounding cannot leave a gap at the end.
                positions = new float[colors.length];
                positions[positions.length - 1] = 1;
                for (int i = 0; i < positions.length - 1; i++) {
                    positions[i] = i * (1f / (colors.length - 1));
                }
            }
        }
        return new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.REPEAT);
    }

    /**
     * Radius priority is a positive properties radius, then a positive view radius, then the
     * corner_radius dimension. For example, a properties radius of 0 and a view radius of 6 gives
     * 6 dp, while a properties radius of 4 gives 4 dp whatever the view radius is.
     */
    public static Drawable createRectangleDrawable(@NonNull Context context,
            @NonNull final Style style,
            boolean roundLeftTopCorner,
            boolean roundRightTopCorner,
            boolean roundRightBottomCorner,
            boolean roundLeftBottomCorner) {
        // by default, use dimen resource value
        float cornerRadius = context.getResources().getDimension(R.dimen.corner_radius);

        // check properties: if corner radius specified in properties, use this value
        if (style.getProperties() != null && style.getProperties().getCornerRadius() > 0) {
            cornerRadius = AndroidUtils.dpToPixels(context, style.getProperties().getCornerRadius());
        }

        // check specific corner radius on view level
        if (cornerRadius == context.getResources().getDimension(R.dimen.corner_radius) &&
                style.getViewCornerRadius() > 0) {
            cornerRadius = AndroidUtils.dpToPixels(context, style.getViewCornerRadius());
        }

        return createRectangleDrawable(context, style, roundLeftTopCorner, roundRightTopCorner, roundRightBottomCorner, roundLeftBottomCorner, cornerRadius);
    }

    public static Drawable createRectangleDrawable(@NonNull Context context, @NonNull final Style style, boolean roundLeftTopCorner, boolean roundRightTopCorner, boolean roundRightBottomCorner, boolean roundLeftBottomCorner, float cornerRadius) {
        return createRectangleDrawable(context, style, roundLeftTopCorner, roundRightTopCorner, roundRightBottomCorner, roundLeftBottomCorner, cornerRadius, true);
    }

    /**
     * Builds rounded ShapeDrawables filled with the style's colors. With withStates false only the
     * normal fill is returned, without any pressed, selected or disabled variants.
     */
    public static Drawable createRectangleDrawable(@NonNull Context context,
            @NonNull final Style style,
            boolean roundLeftTopCorner,
            boolean roundRightTopCorner,
            boolean roundRightBottomCorner,
            boolean roundLeftBottomCorner,
            float cornerRadius,
            boolean withStates) {
        String buttonColorStr;
        if (style.getBackgroundColor() != null) {
            buttonColorStr = style.getBackgroundColor();
        } else {
            buttonColorStr = style.getBackgroundColor();
        }

        String buttonPressedColorStr = style.getButtonPressedColor();
        String buttonSelectedColorStr = style.getButtonSelectedColor();
        String buttonColorDisabled = style.getButtonColorDisabled();

        // A null background parses to 0, a fully transparent fill. Pressed defaults to a darker
        // copy of the normal color, while selected and disabled default to the normal color
        // itself.
        int colorNormal = parseColor(buttonColorStr);
        int colorPressed = buttonPressedColorStr == null ? createDarkerColor(colorNormal) : parseColor(buttonPressedColorStr);
        int colorSelected = buttonSelectedColorStr == null ? colorNormal : parseColor(buttonSelectedColorStr);
        int colorDisabled = buttonColorDisabled != null ? parseColor(buttonColorDisabled) : colorNormal;

        final float[] cornerRadii = createCornerRadii(roundLeftTopCorner, roundRightTopCorner, roundRightBottomCorner, roundLeftBottomCorner, cornerRadius);
        // One RoundRectShape is shared by all four drawables; only the paint colors differ.
        RoundRectShape rectShape = new RoundRectShape(cornerRadii, null, null);
        Drawable normalDrawable = new ShapeDrawable(rectShape);
        ((ShapeDrawable)normalDrawable).getPaint().setColor(colorNormal);
        if (withStates) {
            Drawable pressedDrawable = new ShapeDrawable(rectShape);
            ((ShapeDrawable)pressedDrawable).getPaint().setColor(colorPressed);
            Drawable selectedDrawable = new ShapeDrawable(rectShape);
            ((ShapeDrawable)selectedDrawable).getPaint().setColor(colorSelected);
            Drawable disabledDrawable = new ShapeDrawable(rectShape);
            ((ShapeDrawable)disabledDrawable).getPaint().setColor(colorDisabled);

            StateListDrawable stateListDrawable = new StateListDrawable();
            // Disabled comes first, so a disabled view stays in the disabled color even while it
            // is selected or pressed.
            stateListDrawable.addState(disabledState, disabledDrawable);
            stateListDrawable.addState(selectedState, selectedDrawable);
            stateListDrawable.addState(pressedState, pressedDrawable);
            stateListDrawable.addState(normalState, normalDrawable);
            return stateListDrawable;
        }

        return normalDrawable;
    }

    public static Drawable createRectangleDrawable(@NonNull Context context, @NonNull final Style style, float cornerRadius) {
        return createRectangleDrawable(context, style, true, true, true, true, cornerRadius);
    }

    /**
     * The background fills the whole bounds, and only layer 1, the top drawable, is inset by the
     * four given amounts.
     */
    public static LayerDrawable createLayerDrawable(@NonNull Drawable backgroundDrawable, @NonNull Drawable topDrawable, int topInsetStart, int topInsetTop, int topInsetEnd, int topInsetBottom) {
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, topDrawable});
        layerDrawable.setLayerInset(1, topInsetStart, topInsetTop, topInsetEnd, topInsetBottom);
        return layerDrawable;
    }

    /**
     * A gradient style takes precedence over solid colors when both are present.
     */
    public static Drawable createButtonBackgroundDrawable(@NonNull Context context, @NonNull final Style style, boolean roundLeftTopCorner, boolean roundRightTopCorner, boolean roundRightBottomCorner, boolean roundLeftBottomCorner) {
        if (style.getGradientStyle() != null) {
            return createGradientDrawable(context, style, roundLeftTopCorner, roundRightTopCorner, roundRightBottomCorner, roundLeftBottomCorner);
        } else {
            return createRectangleDrawable(context, style, roundLeftTopCorner, roundRightTopCorner, roundRightBottomCorner, roundLeftBottomCorner);
        }
    }

    /**
     * Apply image style to image view
     * @param view ImageView to apply style
     * @param style Image style
     */
    public static void applyImageStyle(ImageView view, Style style) {
        // A null style hides the image view. Otherwise the image is loaded and the background
        // color, if any, is applied as well.
        if (style == null) {
            view.setVisibility(View.GONE);
        } else {
            final boolean isLandscape = AndroidUtils.isLandscape(view.getContext());

            // In landscape with a landscape URL, the landscape pressed and activated images are
            // added when present. Otherwise the general URL is used, also in landscape when there
            // is no landscape image.
            if (isLandscape && style.getImageUrlLand() != null) {
                setBgImage(view, style.getImageUrlLand(), style.getImageUrlLandPressed(), style.getImageUrlLandActivated(), false);
            } else if (isLandscape && style.getImageUrlLand() != null) {
                setBgImage(view, style.getImageUrlLand(), false);
            } else if (style.getUrl() != null) {
                setBgImage(view, style.getUrl(), style.getImageUrlPressed(), style.getImageUrlActivated(), false);
            }

            // For an ImageView, setBgImage ends in setImageDrawable, so this background color sits
            // behind the image instead of replacing it.
            if (style.getBackgroundColor() != null) {
                setViewBackground(view, style.getBackgroundColor());
            }
        }
    }

    /**
     * Apply style to view by style type
     * @param view View to apply style by it styles.type
     * @param style Style for view
     */
    public static void defineTypeAndApplyStyle(View view, Style style) {
        // A null style hides the view. Otherwise the type string must be non-null, because a Java
        // switch on a null String throws NullPointerException, and types other than button or
        // label leave the view unchanged.
        if (style == null) {
            view.setVisibility(View.GONE);
        } else {
            switch (style.getType()) {
                case "button":
                    applyButtonStyle(view, style);
                    break;
                case "label":
                    // A label type assumes the view is a TextView; any other view makes the cast
                    // throw ClassCastException.
                    applyLabelStyle(((TextView) view), style);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Apply style to label as TextView
     * @param label TextView to apply style
     * @param style TextView style
     */
    public static void applyLabelStyle(TextView label, Style style) {
        applyLabelStyle(label, style, null);
    }

    /**
     * Text color lists are built from the pressed and activated label colors. Pressed is listed
     * before activated, so a pressed, activated label shows the pressed color, and the plain text
     * color is used for every other state.
     */
    public static void applyLabelStyle(TextView label, Style style, Float defaultTextSizeCoefficient) {
        if (style == null) {
            label.setVisibility(View.GONE);
        } else {
            if (style.getLabelColorPressed() != null && style.getLabelColorActivated() != null) {
                int[][] states = new int[][]{
                        pressedState,
                        activatedState,
                        normalState
                };
                int[] colors = new int[]{
                        parseColor(style.getLabelColorPressed()),
                        parseColor(style.getLabelColorActivated()),
                        parseColor(style.getTextColor())
                };
                ColorStateList csl = new ColorStateList(states, colors);
                label.setTextColor(csl);
            } else if (style.getLabelColorPressed() != null) {
                int[][] states = new int[][]{
                        pressedState,
                        normalState
                };
                int[] colors = new int[]{
                        parseColor(style.getLabelColorPressed()),
                        parseColor(style.getTextColor())
                };
                ColorStateList csl = new ColorStateList(states, colors);
                label.setTextColor(csl);
            } else if (style.getLabelColorActivated() != null) {
                int[][] states = new int[][]{
                        activatedState,
                        normalState
                };
                int[] colors = new int[]{
                        parseColor(style.getLabelColorActivated()),
                        parseColor(style.getTextColor())
                };
                ColorStateList csl = new ColorStateList(states, colors);
                label.setTextColor(csl);
            } else {
                label.setTextColor(parseColor(style.getTextColor()));
            }

            if (style.isTextUnderline()) {
                label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            if (style.getFont() != null) {
                // Unlike the button methods there is no negative-size check here; setTextSize only
                // skips zero.
                setTextSize(label, style.getFont().getTextSize(), defaultTextSizeCoefficient);
            }
            if (style.getTextAlignment() != null) {
                setLabelAlignment(label, style.getTextAlignment());
            }

	        // The text is resolved through I18N and rendered as HTML. Link clicks get a custom
	        // movement method only when the untranslated style text itself contains HTML tags.
	        if (style.getText() != null) {
		        String labelText = style.getText();
		        label.setText(AndroidUtils.fromHtml(I18N.get(labelText)));
		        if (AndroidUtils.hasHTMLTags(labelText)) {
			        final CustomMovementMethod.Builder movementMethodBuilder = new CustomMovementMethod.Builder();
			        movementMethodBuilder.withUrlClickListener(new UrlClickListener() {
				        @Override
				        public void onUrlClicked(String url) {
					        // A clicked URL is passed to Utils.openUrlWithMode together with the
					        // label's context.
					        Utils.openUrlWithMode(label.getContext(), url);
				        }
			        });
			        label.setMovementMethod(movementMethodBuilder.build());
		        }
	        }

            label.setAllCaps(style.isTextAllCaps());

            String labelLinkColor = style.getLabelLinkColor();
            if (labelLinkColor != null) {
                // Link colors apply to link spans produced by the HTML rendering above.
                label.setLinkTextColor(parseColor(labelLinkColor));
            }
            applyFont(label, style.getFontName(), style.isTextBold());
        }
    }

    /**
     * Left and right are added to the current gravity, so vertical bits such as CENTER_VERTICAL
     * are kept. Center and center_horizontal replace the gravity completely. Alignments without a
     * case leave the gravity unchanged.
     */
    private static void setLabelAlignment(@NonNull TextView view, @NonNull Alignment alignment) {
        switch (alignment) {
            case left:
                view.setGravity(view.getGravity() | Gravity.LEFT);
                break;
            case center:
                view.setGravity(Gravity.CENTER);
                break;
            case center_horizontal:
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case right:
                view.setGravity(view.getGravity() | Gravity.RIGHT);
                break;
        }
    }

    /**
     * Apply properties to menu item
     *
     * @param itemView  menu item container
     * @param labelView menu item label
     * @param itemStyle menu item style
     * @param properties menu item properties
     */
    public static void applyMenuItemProperties(View itemView, TextView labelView, Style itemStyle, @Nullable MenuProperties properties) {
        // Values from the item style win over the menu properties, for both the normal and the
        // pressed color. itemStyle must be non-null whenever properties is non-null.
        if (properties != null) {
            String stringColor;
            String itemBackground = itemStyle.getBackgroundColor();
            if (itemBackground != null) {
                stringColor = itemBackground;
            } else {
                stringColor = properties.getBackgroundColor();
            }

            if (stringColor != null) {
                int color = StyleHelper.parseColor(stringColor);
                String pressedStringColor;
                if (itemStyle.getButtonPressedColor() != null) {
                    pressedStringColor = itemStyle.getButtonPressedColor();
                } else {
                    pressedStringColor = properties.getBackgroundPressedColor();
                }
                // A pressed color gives a two-state list with pressed first; without one the item
                // gets a single color through setViewBackground.
                if (pressedStringColor != null) {
                    int pressedColor = StyleHelper.parseColor(pressedStringColor);
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    ColorDrawable pressedColorDrawable = new ColorDrawable(pressedColor);
                    StateListDrawable drawable = new StateListDrawable();
                    drawable.addState(StyleHelper.pressedState, pressedColorDrawable);
                    drawable.addState(StyleHelper.normalState, colorDrawable);
                    itemView.setBackground(drawable);
                } else {
                    setViewBackground(itemView, color);
                }

                // The label font is only applied when a background color was resolved; without a
                // color, both the background and the font are left alone.
                applyFont(labelView, properties.getButtonFont(), properties.isTextBold());
            }
        }
    }

    /**
     * Apply style for TextField View
     * @param editText TextField view
     * @param style TextField style
     */
    public static void applyTextFieldStyle(TextView editText, Style style) {
        // A null style hides the field. Otherwise it sets text size, text and hint colors, font,
        // caps, background, optional side images, input type and masking.
        if (style == null) {
            editText.setVisibility(View.GONE);
        } else {
            final Context context = editText.getContext();

            if (style.getFont() != null) {
                setTextSize(editText, style.getFont().getTextSize());
            }

            String textFieldColor = style.getTextColor();
            if (textFieldColor == null) {
                textFieldColor = style.getTextColor();
            }

            int textColor = parseColor(textFieldColor);
            editText.setTextColor(textColor);

            String textFieldHintColor = style.getTextFieldHintColor();
            // An empty or missing hint color makes the hint use the text color, so hint and typed
            // text then look the same.
            if (!TextUtils.isEmpty(textFieldHintColor)) {
                editText.setHintTextColor(parseColor(textFieldHintColor));
            } else {
                editText.setHintTextColor(textColor);
            }

            applyFont(editText, style.getFontName(), style.isTextBold());
            editText.setAllCaps(style.isTextAllCaps());

            // The field's own text background color wins over the general background color. If
            // both are missing, parseColor yields 0, a transparent color.
            String textFieldBackgroundColor = style.getTextBackground();
            if (textFieldBackgroundColor == null) {
                textFieldBackgroundColor = style.getBackgroundColor();
            }

            setViewBackground(editText, parseColor(textFieldBackgroundColor));

            String imageLeft = style.getTextFieldImageLeft();

            // The current compound drawables are read inside the callback so the other side's
            // image is kept. Both loads finish on the main thread, so whichever finishes second
            // sees the first one's image.
            if (!TextUtils.isEmpty(imageLeft)) {
                getBitmap(context, imageLeft)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Bitmap>() {
                            @Override
                            public void call(Bitmap bitmap) {
                                Drawable[] drawables = editText.getCompoundDrawables();
                                drawables[0] = new BitmapDrawable(context.getResources(), bitmap);
                                editText.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
                                editText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.phone_10dp_w));
                            }
                        }, onError);
            }

            String imageRight = style.getTextFieldImageRight();

            if (!TextUtils.isEmpty(imageRight)) {
                getBitmap(context, imageRight)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Bitmap>() {
                            @Override
                            public void call(Bitmap bitmap) {
                                Drawable[] drawables = editText.getCompoundDrawables();
                                drawables[2] = new BitmapDrawable(context.getResources(), bitmap);
                                editText.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
                                editText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.phone_10dp_w));
                            }
                        }, onError);
            }

            // Any non-null input type, including none, ends with the same setInputType call below.
            if (style.getTextFieldInputType() != null) {
                switch (style.getTextFieldInputType()) {
                    case "none": {
                        // do nothing
                        break;
                    }
                    default: {
                        break;
                    }
                }
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

            // Masking is applied separately through the transformation method, so it works
            // whatever input type was set.
            if (style.isTextFieldSecured()) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Apply style to CheckBox View
     * @param view CheckBox view to apply
     * @param style CheckBox style
     */
    public static void applyCheckBoxStyle(AppCompatCheckBox view, Style style) {
        // A null style hides the checkbox. Custom images are only used when both the normal and
        // the selected image are set.
        if (style == null) {
            view.setVisibility(View.GONE);
        } else {
            if (style.getFont() != null) {
                setTextSize(view, style.getFont().getTextSize());
            }
            view.setAllCaps(style.isTextAllCaps());
            view.setTextColor(parseColor(style.getTextColor()));
            String normalImage = style.getButtonImage();
            String selectedImage = style.getButtonImageSelected();
            if (normalImage != null && selectedImage != null) {
                // The selected image is passed first, so it is tied to the checked state and the
                // normal image to the unchecked state.
                setAppCompatCheckBoxImage(view, selectedImage, normalImage);
            }
            applyFont(view, style.getFontName(), style.isTextBold());

		}
    }

	/**
	 * Called to apply style from button to SwitchCompat
	 * @param view SwitchCompat view to apply style
	 * @param style Button style
	 */
	public static void applySwitchStyleFromButton(SwitchCompat view, Style style) {
		if (style == null) {
			view.setVisibility(View.GONE);
		} else {
			// The background color maps to the unchecked state and the pressed color to the
			// checked state, for both thumb and track.
			String unselectedColor = style.getBackgroundColor();
			String selectedColor = style.getButtonPressedColor();
			int unselected = parseColor(unselectedColor);
			int selected = parseColor(selectedColor);
			setSwitchColor(view, unselected, selected);
		}
    }

    /**
     * Apply style to Switch View
     * @param switchView Switch view to apply
     * @param style Switch style
     */
    public static void applySwitchStyle(SwitchCompat switchView, Style style) {
        // A null style leaves the switch unchanged. The thumb is tinted from the switch background
        // colors and the track from the switch colors, each keyed to unchecked then checked.
        if (style != null) {
            int[][] states = new int[][]{
                    uncheckedState,
                    checkedState
            };

            int[] thumbColors = new int[]{
                    parseColor(style.getSwitchBackgroundUnselectedColor()),
                    parseColor(style.getSwitchBackgroundColor())
            };

            int[] trackColors = new int[]{
                    parseColor(style.getSwitchColor()),
                    parseColor(style.getSwitchColorTint())
            };

            // The wrapped drawables are set back on the switch below, so the tints set on them are
            // what the switch draws.
            Drawable thumbDrawable = DrawableCompat.wrap(switchView.getThumbDrawable());
            Drawable trackDrawable = DrawableCompat.wrap(switchView.getTrackDrawable());

            DrawableCompat.setTintList(thumbDrawable, new ColorStateList(states, thumbColors));
            DrawableCompat.setTintList(trackDrawable, new ColorStateList(states, trackColors));

            switchView.setBackground(null);
            switchView.setThumbDrawable(thumbDrawable);
            switchView.setTrackDrawable(trackDrawable);
        }
    }

    /**
     * Apply style to Seek Bar View
     * @param seekBar SeekBar view to apply
     * @param style SeekBar style
     */
    public static void applySeekBarStyle(SeekBar seekBar, final Style style) {
        // The style must be non-null. The max color tints the background layer and the min color
        // the progress layer, but only when a max color is set and the drawable is a
        // LayerDrawable; otherwise the whole drawable gets the progress color.
        String seekBarColor = style.getProgressColorMax();
        String seekBarProgressColor = style.getProgressColorMin();

        Drawable progressDrawable = seekBar.getProgressDrawable();
        if (!TextUtils.isEmpty(seekBarColor) && progressDrawable instanceof LayerDrawable) {
            LayerDrawable progressLayerDrawable = (LayerDrawable) progressDrawable;
            // SRC_IN keeps each layer's shape and alpha and replaces only its color.
            progressLayerDrawable.findDrawableByLayerId(android.R.id.background).setColorFilter(parseColor(seekBarColor), PorterDuff.Mode.SRC_IN);
            progressLayerDrawable.findDrawableByLayerId(android.R.id.progress).setColorFilter(parseColor(seekBarProgressColor), PorterDuff.Mode.SRC_IN);
        } else {
            progressDrawable.setColorFilter(parseColor(seekBarProgressColor), PorterDuff.Mode.SRC_IN);
        }

        int[][] states = new int[][]{
                disabledState,
                normalState
        };
        // A disabled thumb uses its own color when given, and otherwise the normal thumb color.
        int[] colors = new int[]{
                style.getSeekBarThumbDisabledColor() == null ? parseColor(style.getSeekBarThumbColor()) : parseColor(style.getSeekBarThumbDisabledColor()),
                parseColor(style.getSeekBarThumbColor())
        };

        Drawable thumbDrawable = DrawableCompat.wrap(seekBar.getThumb());
        DrawableCompat.setTintList(thumbDrawable, new ColorStateList(states, colors));
    }

    /**
     * Apply style to Seek Bar column View
     * @param seekBar SeekBar view to apply
     * @param style SeekBar style
     */
    public static void applySeekBarStyle(SeekBar seekBar, final Style style, @NonNull Map<Integer, String> valuesMap) {
        // Style values are merged into the caller's map, and the maximum is one less than the map
        // size so each position indexes one entry; for example, five entries give positions 0 to
        // 4.
        applySeekBarStyle(seekBar, style);
        if (style.getProperties() != null && style.getProperties().getSeekValuesMap() != null) {
            valuesMap.putAll(style.getProperties().getSeekValuesMap());
        }
        seekBar.setMax(valuesMap.size() - 1);
    }

    /**
     * Apply style to Progress Bar View
     * @param progressBar ProgressBar view to apply
     * @param style ProgressBar style
     */
    public static void applyProgressBarStyle(ProgressBar progressBar, Style style) {
        // Color.parseColor is called directly here, so a null or unreadable color throws, unlike
        // the helper parseColor, which returns 0.
        if (style != null) {
            DrawableCompat.setTint(progressBar.getIndeterminateDrawable(), Color.parseColor(style.getProgressActiveColor()));

        }
    }

    /**
     * Apply style to Tab Layout View
     * @param tabLayout TabLayout view to apply style
     * @param tabLayoutStyle TabLayout style
     * @param buttonStyle Button style with font colors
     */
    public static void applyTabLayoutStyle(TabLayout tabLayout, Style tabLayoutStyle, Style buttonStyle) {
        // applyViewStyle tolerates a null style, but the lines below need the style and its
        // properties to be non-null.
        applyViewStyle(tabLayout, tabLayoutStyle);

        // Tablets use the tab height and phones the phone height; the height only changes when the
        // chosen value is above zero.
        int heightDp = AndroidUtils.isTablet(tabLayout.getContext()) ? tabLayoutStyle.getProperties().getTabHeight() : tabLayoutStyle.getProperties().getPhoneHeight();
        if (heightDp > 0) {
            ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
            params.height = AndroidUtils.dpToPixels(tabLayout.getContext(), heightDp);
            tabLayout.setLayoutParams(params);
        }

        tabLayout.setSelectedTabIndicatorColor(parseColor(tabLayoutStyle.getProperties().getSelectedTabIndicatorColor()));

        if (buttonStyle != null) {
            // The button style's text color is used for unselected tabs and its highlighted color
            // for the selected tab.
            tabLayout.setTabTextColors(parseColor(buttonStyle.getTextColor()), parseColor(buttonStyle.getButtonFontColorHighlighted()));
        }
    }

    public static void setViewBackground(View view, String color) {
        setViewBackground(view, parseColor(color));
    }

    /**
     * Recolors the existing background in place when there is one, so its shape and padding
     * survive; only a view without a background gets a plain color.
     */
    public static void setViewBackground(final View view, final int color) {
        Drawable backgroundDrawable = view.getBackground();

        if (backgroundDrawable != null) {
            Rect rect = new Rect();
            boolean hasPadding = backgroundDrawable.getPadding(rect);
            // A ShapeDrawable without padding gets the empty rect set explicitly as its padding.
            if (!hasPadding && ShapeDrawable.class.isInstance(backgroundDrawable)) {
                ((ShapeDrawable)backgroundDrawable).setPadding(rect);
            }
            // mutate gives the drawable its own state so the color change does not reach other
            // views that share the same drawable resource.
            backgroundDrawable.mutate();

	        if (backgroundDrawable instanceof ColorDrawable) {
		        ((ColorDrawable)backgroundDrawable).setColor(color);
	        } else if (backgroundDrawable instanceof GradientDrawable) {
		        final GradientDrawable gradientDrawable = (GradientDrawable) backgroundDrawable;
		        gradientDrawable.setColor(color);
	        } else {
		        // For any other drawable type, an SRC color filter paints the color over the
		        // drawable's drawn area.
		        backgroundDrawable.setColorFilter(color, PorterDuff.Mode.SRC);
	        }
        } else {
            view.setBackgroundColor(color);
        }
    }

    public static void setViewBackground(final View view,
                                         final String colorNormal,
                                         final String colorPressed,
                                         final String colorActivated) {
        setViewBackground(view, parseColor(colorNormal), parseColor(colorPressed), parseColor(colorActivated));
    }

    /**
     * Both normal and pressed fully transparent means a transparent background. Otherwise
     * AppCompat buttons get a tint list, and other views get a pressed/normal drawable.
     */
    public static void setViewBackground(final View button, final int colorNormal, final int colorPressed, final int colorActivated) {
        if (Color.alpha(colorNormal) == 0 && Color.alpha(colorPressed) == 0) {
            AndroidUtils.setTransparentBackground(button);
        } else {
            int[][] states = new int[][]{
                    pressedState,
                    activatedState,
                    normalState
            };
            ColorStateList colorStateList = new ColorStateList(states, new int[]{colorPressed, colorActivated, colorNormal});

            // Only the tint-list paths show the activated color; the StateListDrawable below has
            // just pressed and normal entries.
            if (button instanceof AppCompatButton) {
                ((AppCompatButton)button).setSupportBackgroundTintList(colorStateList);
            } else {
                StateListDrawable res = new StateListDrawable();
                res.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(colorPressed));
                res.addState(new int[]{}, new ColorDrawable(colorNormal));
                // Plain TextViews get the two-color drawable directly. Other views keep their
                // existing background when they have one and only tint it with the color list.
                if (button instanceof TextView) {
                    button.setBackground(res);
                } else {
                    Drawable wrappedDrawable = DrawableCompat.wrap(button.getBackground() != null ? button.getBackground() : res);
                    DrawableCompat.setTintList(wrappedDrawable, colorStateList);
                    button.setBackground(wrappedDrawable);
                }
            }
	    }
    }

    public static void setViewTransparentWithBorder(@NonNull final View button, @NonNull Style style) {
        // The corner radius comes from the common_corner_radius dimension, in whole pixels.
        setViewTransparentWithBorder(button, style, button.getContext().getResources().getDimensionPixelOffset(R.dimen.common_corner_radius));
    }

    /**
     * Builds a rounded, unfilled rectangle with a thin border in the border color; a pressed
     * border color adds a second drawable for the pressed state, listed first.
     */
    public static void setViewTransparentWithBorder(@NonNull final View view, @NonNull Style style, float radius) {
        String buttonBorderDefaultColor = style.getBorderColor();
        String buttonBorderPressedColor = style.getButtonBorderPressedColor();
        GradientDrawable backgroundDefaultBorderDrawable = createViewWithBorder(view.getContext(), radius);
        setViewBorderColor(backgroundDefaultBorderDrawable, view.getContext(), R.dimen.phone_1dp_h, buttonBorderDefaultColor);
        if (buttonBorderPressedColor != null) {
            GradientDrawable backgroundBorderPressedDrawable = createViewWithBorder(view.getContext(), radius);
            setViewBorderColor(backgroundBorderPressedDrawable, view.getContext(), R.dimen.phone_1dp_h, buttonBorderPressedColor);
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(pressedState, backgroundBorderPressedDrawable);
            stateListDrawable.addState(normalState, backgroundDefaultBorderDrawable);
            view.setBackground(stateListDrawable);
        } else {
            view.setBackground(backgroundDefaultBorderDrawable);
        }
    }

    /**
     * A GradientDrawable with no color set draws no fill, so only the stroke added later is
     * visible.
     */
    private static GradientDrawable createViewWithBorder(Context context, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(radius);
        return shape;
    }

    private static GradientDrawable createViewWithBorder(Context context) {
        return createViewWithBorder(context, context.getResources().getDimensionPixelOffset(R.dimen.common_corner_radius));
    }

    public static void setViewBorderColor(final View view, @DimenRes int strokeWidth, @NonNull String color) {
        setViewBorderColor(view.getBackground(), view.getContext(), strokeWidth, color);
    }

    /**
     * GradientDrawables get the stroke directly. StateListDrawables are walked through their
     * children, and any other drawable type is left unchanged.
     */
    public static void setViewBorderColor(Drawable drawable, Context context, @DimenRes int strokeWidth, @NonNull String color) {
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable)drawable;
            gradientDrawable.setStroke(context.getResources().getDimensionPixelOffset(strokeWidth), parseColor(color));
        }

        if (drawable instanceof StateListDrawable) {
            Drawable.ConstantState constantState = drawable.getConstantState();
            if (constantState instanceof DrawableContainer.DrawableContainerState) {
                DrawableContainer.DrawableContainerState containerState = ((DrawableContainer.DrawableContainerState)constantState);
                Drawable[] drawables = containerState.getChildren();
                // The children array can hold null slots; they fail both instanceof checks, so the
                // recursion simply skips them.
                for (Drawable stateDrawable : drawables) {
                    setViewBorderColor(stateDrawable, context, strokeWidth, color);
                }
            }
        }
    }

    /**
     * A null style leaves the view unchanged.
     */
    private static void applyBackground(View view, @Nullable final Style style) {
        if (style != null) {
            applyBackground(view, style.getProperties(), false);
        }
    }

    public static void applyBackground(View view, @NonNull final Style style, boolean defaultPressedState) {
        applyBackground(view, style.getProperties(), defaultPressedState);
    }

    public static void applyBackground(View view, @Nullable final Properties properties) {
        applyBackground(view, properties, false);

    }

    /**
     * Properties are applied in this order: elevation with corner radius, corner radius alone,
     * gradient, then solid colors with optional alpha and pressed or activated variants. Null
     * properties leave the view unchanged.
     */
    public static void applyBackground(View view, @Nullable final Properties properties, boolean defaultPressedSate) {
        if (properties != null) {
            boolean withElevation = false;
            if (properties.getElevation() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                withElevation = true;
                ViewCompat.setElevation(view, AndroidUtils.dpToPixels(view.getContext(), properties.getElevation()));

                // With elevation and a positive radius, the view gets a single rounded fill
                // without pressed or other states, and the method returns early.
                if (properties.getCornerRadius() > 0){
                    final float[] cornerRadii = createCornerRadii(true, true, true, true, AndroidUtils.dpToPixels(view.getContext(), properties.getCornerRadius()));
                    RoundRectShape rectShape = new RoundRectShape(cornerRadii, null, null);
                    Drawable normalDrawable = new ShapeDrawable(rectShape);
                    ((ShapeDrawable)normalDrawable).getPaint().setColor(parseColor(properties.getBackgroundColor()));
                    setDrawable(view, normalDrawable);
                    return;
                }
            }

            if (properties.getCornerRadius() > 0) {
                Style style = new Style();
                style.setBackgroundColor(properties.getBackgroundColor());
                Drawable d;
                int corner = AndroidUtils.dpToPixels(view.getContext(), properties.getCornerRadius());
                // When no corner flag is set, all four corners are rounded. On the elevation path
                // withStates is false, so only the normal fill is used.
                if (properties.isRoundLeftBottom() || properties.isRoundLeftTop() || properties.isRoundRightBottom() || properties.isRoundRightTop()) {
                    d = createRectangleDrawable(view.getContext(), style, properties.isRoundLeftTop(), properties.isRoundRightTop(), properties.isRoundRightBottom(), properties.isRoundLeftBottom(), corner, !withElevation);
                } else {
                    d = createRectangleDrawable(view.getContext(), style, true, true, true, true, corner, !withElevation);
                }
                setDrawable(view, d);
            } else {
                String stringColor = properties.getBackgroundColor();

                // A gradient is used only when there is no background color; isRoundedCorners
                // false means square corners.
                if (properties.getGradientStyle() != null && stringColor == null) {
                    Style style = new Style();
                    style.setGradientStyle(properties.getGradientStyle());
                    StateListDrawable drawable = createGradientDrawable(view.getContext(), style, !properties.isRoundedCorners());
                    setDrawable(view, drawable);
                } else if (stringColor != null) {
                    int color = StyleHelper.parseColor(stringColor);
                    String stringColorAlpha = properties.getBackgroundColorAlpha();
                    // Alpha strings are parsed as floats, and Float.parseFloat throws
                    // NumberFormatException on unreadable text. A value of 0.25 gives an alpha of
                    // 255 minus 64, which is 191.
                    if (stringColorAlpha != null) {
                        color = applyAlphaToColor(color, Float.parseFloat(stringColorAlpha));
                    }
                    int activatedColor = color;
                    String stringActivatedColor = properties.getBackgroundActivatedColor();
                    if (stringActivatedColor != null) {
                        activatedColor = StyleHelper.parseColor(stringActivatedColor);
                        String activatedStringColorAlpha = properties.getBackgroundActivatedColorAlpha();
                        if (activatedStringColorAlpha != null) {
                            activatedColor = applyAlphaToColor(activatedColor, Float.parseFloat(activatedStringColorAlpha));
                        }
                    }
                    String pressedStringColor = properties.getBackgroundPressedColor();
                    if (pressedStringColor != null) {
                        int pressedColor = StyleHelper.parseColor(pressedStringColor);
                        String pressedStringColorAlpha = properties.getBackgroundPressedColorAlpha();
                        if (pressedStringColorAlpha != null) {
                            pressedColor = applyAlphaToColor(pressedColor, Float.parseFloat(pressedStringColorAlpha));
                        }
                        setViewBackground(view, color, pressedColor, activatedColor);
                    } else {
                        // Without a pressed color, defaultPressedSate darkens the normal color for
                        // the pressed state. A different activated color gives a state list with
                        // pressed equal to normal. Otherwise the existing background is simply
                        // recolored.
                        if (defaultPressedSate) {
                            setViewBackground(view, color, createDarkerColor(color), activatedColor);
                        } else if (activatedColor != color){
                            setViewBackground(view, color, color, activatedColor);
                        } else {
                            setViewBackground(view, color);
                        }
                    }
                }
            }
        }
    }

    /**
     * The spinner first gets the button background. The tinted spinner_title_background resource
     * is only installed as layer 0 once the right icon has loaded.
     */
    public static void applySpinnerStyle(Spinner spinner, Style style) {
        setButtonBackgroundColor(spinner, style, false);

        String buttonColor = style.getBackgroundColor();
        String buttonPressedColor = style.getButtonPressedColor();

        int colorNormal = parseColor(buttonColor);
        int colorPressed = colorNormal;
        if (buttonPressedColor != null) {
            colorPressed = parseColor(buttonPressedColor);
        }

        int[][] states = new int[][]{
                pressedState,
                activatedState,
                normalState
        };
        // Only the pressed state differs; the activated and normal states both use the normal
        // color.
        ColorStateList colorStateList = new ColorStateList(states, new int[]{colorPressed, colorNormal, colorNormal});

        final Drawable backgroundDrawable = spinner.getResources().getDrawable(R.drawable.spinner_title_background);
        DrawableCompat.setTintList(backgroundDrawable, colorStateList);

        if (style.getButtonRightIcon() != null) {
            final Context context = spinner.getContext();
            getBitmap(context, style.getButtonRightIcon())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                            // The icon sits on the right and is clipped horizontally instead of
                            // scaled when wider than the space. The inset keeps it a fixed
                            // dimension away from the right edge.
                            bitmapDrawable.setGravity(Gravity.RIGHT | Gravity.CLIP_HORIZONTAL);

                            Drawable[] layers = new Drawable[2];
                            layers[0] = backgroundDrawable;
                            layers[1] = bitmapDrawable;

                            LayerDrawable layerDrawable = new LayerDrawable(layers);
                            layerDrawable.setLayerInset(1, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.phone_8dp_w), 0);
                            spinner.setBackground(layerDrawable);

                        }
                    }, onError);
        }
    }

    /**
     * Same as applySpinnerStyle but without the button background, and every state uses the normal
     * color, so pressing shows no change.
     */
    public static void applySpinnerStyleAsTextField(Spinner spinner, Style style) {
        String buttonColor = style.getBackgroundColor();
        int colorNormal = parseColor(buttonColor);
        int[][] states = new int[][]{
                pressedState,
                activatedState,
                normalState
        };
        ColorStateList colorStateList = new ColorStateList(states, new int[]{colorNormal, colorNormal, colorNormal});

        final Drawable backgroundDrawable = spinner.getResources().getDrawable(R.drawable.spinner_title_background);
        DrawableCompat.setTintList(backgroundDrawable, colorStateList);

        if (style.getButtonRightIcon() != null) {
            final Context context = spinner.getContext();
            getBitmap(context, style.getButtonRightIcon())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                            bitmapDrawable.setGravity(Gravity.RIGHT | Gravity.CLIP_HORIZONTAL);

                            Drawable[] layers = new Drawable[2];
                            layers[0] = backgroundDrawable;
                            layers[1] = bitmapDrawable;

                            LayerDrawable layerDrawable = new LayerDrawable(layers);
                            layerDrawable.setLayerInset(1, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.phone_8dp_w), 0);
                            spinner.setBackground(layerDrawable);

                        }
                    }, onError);
        }
    }

    /**
     * The size is scaled by the text-size coefficient, cut to whole dp, then converted to pixels;
     * for example, 3 times 1.2 gives 3.6 and then 3 dp. A size of zero or less adds no dividers.
     */
    public static void applyListDividers(@NonNull RecyclerView recyclerView, @NonNull Style dividerStyle, int orientation, boolean startOffset) {
        int size = dividerStyle.getGenericSize();
        if (size > 0) {
            TypedValue typedValue = new TypedValue();
            // The coefficient is read without resolving references, unlike setTextSize, which
            // resolves them.
            recyclerView.getContext().getResources().getValue(R.dimen.text_size_coefficient, typedValue, false);
            int sizeInDp = (int)((float)size * typedValue.getFloat());
            int sizeInPx = AndroidUtils.dpToPixels(recyclerView.getContext(), sizeInDp);
            ListDecorationUtils.Companion.addDividers(recyclerView, sizeInPx, orientation, startOffset);
        }
    }

    /**
     * The pressed image is passed first, so the pressed state is added before the catch-all normal
     * state and wins while the view is pressed.
     */
    public static void setBgImage(View view, String normal, String pressed) {
        setBgImageWithStates(view, pressed, normal, pressedState, normalState);
    }

    /**
     * If either image fails to load, the default image is loaded as a single background instead.
     */
    public static void setBgImageOrDefault(View view, String normal, String pressed, String defaultImage) {
        setBgImageWithStatesOrDefault(view, pressed, normal, defaultImage, pressedState, normalState);
    }

    public static void setTextSize(@NonNull TextView textView, float textSize) {
        setTextSize(textView, textSize, null);
    }

    /**
     * Set text size as scalable font size depend on text size coefficient in dimens resources
     * @param textView Target view
     * @param textSize Initial text size
     */
    public static void setTextSize(@NonNull TextView textView, float textSize, @Nullable Float defaultCoefficient) {
        // A size of zero leaves the view untouched. An explicit coefficient wins and is not
        // cached; otherwise the cached static value is used. For example, 14 times 1.2 sets 16.8
        // dp.
        if (textSize != 0) {
            if (defaultCoefficient == null && textSizeCoefficient == null) {
                Resources resources = textView.getContext().getResources();
                TypedValue coefficientValue = new TypedValue();
                resources.getValue(R.dimen.text_size_coefficient, coefficientValue, true);
                textSizeCoefficient = coefficientValue.getFloat();
            }
            // DIP units ignore the user's font scale, so only the coefficient changes the result.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize * (defaultCoefficient == null ? textSizeCoefficient : defaultCoefficient));
        }
    }

	private static void setBgImageWithDisabled(final View view, String normal, String disabled) {
		setBgImageWithStates(view, disabled, normal, disabledState, normalState);
	}

    /**
     * With defaultPressedState and no pressed image, the normal and selected images are each
     * loaded twice, and the pressed variants are drawn at alpha 127 of 255. Because zip is used,
     * one failed load means nothing is set and the error is only logged.
     */
    private static void setBgImageWithSelected(final View view, String normal, String selected, String pressed, boolean defaultPressedState) {
        if (defaultPressedState && pressed == null) {
            final Context context = view.getContext();
            Observable.zip(getBitmap(context, normal), getBitmap(context, normal), getBitmap(context, selected), getBitmap(context, selected),
                    new Func4<Bitmap, Bitmap, Bitmap, Bitmap, Drawable>() {
                @Override
                public Drawable call(Bitmap normal, Bitmap pressed, Bitmap selected, Bitmap selectedPressed) {
                    StateListDrawable drawable = new StateListDrawable();
                    BitmapDrawable selectedPressedDrawable = new BitmapDrawable(context.getResources(), selectedPressed);
                    selectedPressedDrawable.setAlpha(127);
                    // Order is selected-pressed, selected, pressed, normal, so each combined state
                    // is matched before its simpler form.
                    drawable.addState(selectedPressedState, selectedPressedDrawable);
                    drawable.addState(selectedState, new BitmapDrawable(context.getResources(), selected));
                    BitmapDrawable pressedDrawable = new BitmapDrawable(context.getResources(), pressed);
                    pressedDrawable.setAlpha(127);
                    drawable.addState(pressedState, pressedDrawable);
                    drawable.addState(normalState, new BitmapDrawable(context.getResources(), normal));
                    return drawable;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Drawable>() {
                @Override
                public void call(Drawable drawable) {
                    setDrawable(view, drawable);
                }
            }, onError);

        } else {
            // With an explicit pressed image, or without default pressing, the list holds
            // selected, optional pressed, then normal; any image that fails to load is dropped on
            // its own.
            List<DrawableStyle> styles = new ArrayList<>();
            styles.add(new DrawableStyle(selected, selectedState));
            if (pressed != null) {
                styles.add(new DrawableStyle(pressed, pressedState));
            }
            styles.add(new DrawableStyle(normal, normalState));
            setBgImageWithStates(view, styles);
        }
    }

    /**
     * Both images must load; zip fails as a whole if either request errors.
     */
    private static void setBgImageWithStates(final View view, String first, String second, int[] firstState, int[] secondState) {
        getStateListDrawable(view.getContext(), first, second, firstState, secondState)
                .subscribe(new Action1<StateListDrawable>() {
            @Override
            public void call(StateListDrawable stateListDrawable) {
                setDrawable(view, stateListDrawable);
            }
        }, onError);
    }

    /**
     * Only the error handler differs from setBgImageWithStates: any failure falls back to the
     * default image.
     */
    private static void setBgImageWithStatesOrDefault(final View view, String first, String second, final String defaultImage, int[] firstState, int[] secondState) {
        Action1<Throwable> onErrorAction = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                setBgImage(view, defaultImage);
            }
        };
        getStateListDrawable(view.getContext(), first, second, firstState, secondState)
                .subscribe(new Action1<StateListDrawable>() {
            @Override
            public void call(StateListDrawable stateListDrawable) {
                setDrawable(view, stateListDrawable);
            }
        }, onErrorAction);
    }

    /**
     * Images that fail are skipped inside getStateListDrawable, so this only fails if building the
     * drawable itself fails.
     */
    private static void setBgImageWithStates(final View view, final List<DrawableStyle> styles) {
        getStateListDrawable(view.getContext(), styles).subscribe(new Action1<StateListDrawable>() {
            @Override
            public void call(StateListDrawable stateListDrawable) {
                setDrawable(view, stateListDrawable);
            }
        }, onError);
    }

    /**
     * Bitmaps are fetched on the IO scheduler and the drawable is delivered on the main thread;
     * the first state is added first and wins when both specs match.
     */
    private static Observable<StateListDrawable> getStateListDrawable(final Context context, String first, String second, final int[] firstState, final int[] secondState) {
        return Observable.zip(getBitmap(context, first), getBitmap(context, second), new Func2<Bitmap, Bitmap, StateListDrawable>() {
            @Override
            public StateListDrawable call(Bitmap bitmap1, Bitmap bitmap2) {
                StateListDrawable drawable = new StateListDrawable();
                drawable.addState(firstState, new BitmapDrawable(context.getResources(), bitmap1));
                drawable.addState(secondState, new BitmapDrawable(context.getResources(), bitmap2));
                return drawable;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each failed load is turned into null instead of an error, so it just drops that state. zip
     * keeps the argument order, so args[i] belongs to styles.get(i).
     */
    private static Observable<StateListDrawable> getStateListDrawable(final Context context, final List<DrawableStyle> styles) {
        List<Observable<Bitmap>> getBitmaps = new ArrayList<>();
        for (DrawableStyle style : styles) {
            Observable<Bitmap> bitmap = getBitmap(context, style.image).onErrorResumeNext(Observable.<Bitmap>just(null));
            getBitmaps.add(bitmap);
        }
        return Observable.zip(getBitmaps, new FuncN<StateListDrawable>() {
            @Override
            public StateListDrawable call(Object... args) {
                StateListDrawable drawable = new StateListDrawable();
                for (int i=0; i<args.length; i++) {
                    if (args[i] != null) {
                        drawable.addState(styles.get(i).state, new BitmapDrawable(context.getResources(), (Bitmap)args[i]));
                    }
                }
                return drawable;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pairs an image name with the state spec it should be shown for.
     */
    private static class DrawableStyle {
        final String image;
        final int[] state;

        public DrawableStyle(String image, int[] state) {
            this.image = image;
            this.state = state;
        }
    }

    /**
     * Tints the checkbox button unchecked then checked; it relies on the AppCompat tint support of
     * the checkbox.
     */
    private static void setAppCompatCheckBoxColors(AppCompatCheckBox checkbox, int uncheckedColor, int checkedColor) {
        int[][] states = new int[][]{
                uncheckedState,
                checkedState

        };
        int[] colors = new int[]{
                uncheckedColor,
                checkedColor
        };
        ColorStateList csl = new ColorStateList(states, colors);
        checkbox.setSupportButtonTintList(csl);
    }

    /**
     * The first image maps to checked and the second to unchecked. Left padding grows by
     * checkbox_drawable_padding each time an image arrives, so repeated calls on one checkbox add
     * up.
     */
    private static void setAppCompatCheckBoxImage(final AppCompatCheckBox checkbox, String first, String second) {
        final Context context = checkbox.getContext();
        getStateListDrawable(context, first, second, checkedState, uncheckedState)
                .subscribe(new Action1<StateListDrawable>() {
            @Override
            public void call(StateListDrawable stateListDrawable) {
                checkbox.setButtonDrawable(stateListDrawable);
                checkbox.setPadding(checkbox.getPaddingLeft() + context.getResources().getDimensionPixelSize(R.dimen.checkbox_drawable_padding), checkbox.getPaddingTop(), checkbox.getPaddingRight(), checkbox.getPaddingBottom());
            }
        }, onError);
    }

    /**
     * Thumb and track get the same two colors, keyed to unchecked then checked.
     */
    private static void setSwitchColor(SwitchCompat view, int unselected, int selected) {
        int[][] states = new int[][]{
                uncheckedState,
                checkedState
        };
        int[] thumbColors = new int[]{
                unselected,
                selected
        };
        int[] trackColors = new int[]{
                unselected,
                selected
        };
        Drawable thumbDrawable = DrawableCompat.wrap(view.getThumbDrawable());
        Drawable trackDrawable = DrawableCompat.wrap(view.getTrackDrawable());
        DrawableCompat.setTintList(thumbDrawable, new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(trackDrawable, new ColorStateList(states, trackColors));
    }

    /**
     * ImageViews receive the drawable as their image content; every other view receives it as its
     * background.
     */
    private static void setDrawable(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView)view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * A single image with no state variants; errors are only logged.
     */
    public static void setBackgroundImage(final View view, String url) {
        final Context context = view.getContext();
        getBitmap(context, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        setDrawable(view, new BitmapDrawable(context.getResources(), bitmap));
                    }
                }, onError);

    }

    public static void setBgImageWithFilter(final View view, String normal, final String filterColor) {
        final Context context = view.getContext();
        getBitmap(context, normal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        setDrawable(view, new BitmapDrawable(context.getResources(), bitmap));
                        // MULTIPLY scales each channel of the background by the filter color. For
                        // an ImageView the bitmap went into the image slot, so the filter applies
                        // to its separate background.
                        view.getBackground().setColorFilter(parseColor(filterColor), PorterDuff.Mode.MULTIPLY);
                    }
                }, onError);
    }

    public static void setBgImage(View view, String normal) {
        setBgImage(view, normal, false);
    }

    /**
     * Landscape image in landscape, then the portrait image in any orientation, then the
     * properties; the properties must be non-null when both images are missing.
     */
    public static void setBgImage(View view, Style style) {
        final boolean isLandscape = AndroidUtils.isLandscape(view.getContext());
        if (isLandscape && style.getBackgroundImageLandscape() != null) {
            setBgImage(view, style.getBackgroundImageLandscape(), false);
        } else if (style.getBackgroundImagePortrait() != null) {
            setBgImage(view, style.getBackgroundImagePortrait(), false);
        } else {
            setBgImage(view, style.getProperties());
        }
    }

    /**
     * Same fallback chain one level down; without any image the properties background colors or
     * gradient are applied.
     */
    public static void setBgImage(View view, Properties properties) {
        final boolean isLandscape = AndroidUtils.isLandscape(view.getContext());
        if (isLandscape && properties.getBackgroundImageLandscape() != null) {
            setBgImage(view, properties.getBackgroundImageLandscape(), false);
        } else if (properties.getBackgroundImagePortrait() != null) {
            setBgImage(view, properties.getBackgroundImagePortrait(), false);
        } else {
            applyBackground(view, properties);
        }
    }

    public static void setBgImage(View view, String normal, boolean defaultPressedState) {
        setBgImage(view, normal, null, null, defaultPressedState);
    }

    /**
     * defaultPressedState wins over explicit pressed and activated images. Explicit images build a
     * state list of pressed, activated, then normal. Otherwise a single image is loaded, as a
     * nine-patch when it has one.
     */
    public static void setBgImage(@NonNull final View view,
            @NonNull final String normal,
            @Nullable String pressed,
            @Nullable String activated,
            boolean defaultPressedState) {
        final Context context = view.getContext();

        if (defaultPressedState) {
            createDefaultPressedDrawable(normal, context).subscribe(new Action1<Drawable>() {
                @Override
                public void call(Drawable drawable) {
                    setDrawable(view, drawable);
                }
            }, onError);
        } else if (pressed != null || activated != null) {
            final List<DrawableStyle> styleList = new ArrayList<>();
            if (pressed != null) {
                styleList.add(new DrawableStyle(pressed, pressedState));
            }
            if (activated != null) {
                styleList.add(new DrawableStyle(activated, activatedState));
            }
            styleList.add(new DrawableStyle(normal, normalState));
            setBgImageWithStates(view, styleList);
        } else {
            getBitmap(context, normal)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                                   @Override
                                   @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                   public void call(Bitmap bitmap) {

                        byte[] chunk = bitmap.getNinePatchChunk();
                        // Only names containing .9 are tried as nine-patches, and
                        // getNinePatchChunk returns null for ordinary bitmaps, which
                        // isNinePatchChunk rejects, so such images fall back to a plain
                        // BitmapDrawable.
                        if (normal.contains(".9") && NinePatch.isNinePatchChunk(chunk)) {
                            NinePatchDrawable patchy = new NinePatchDrawable(context.getResources(), bitmap,
                                    chunk,new Rect(), null);
                            setDrawable(view, patchy);
                        } else {
                            setDrawable(view, new BitmapDrawable(context.getResources(), bitmap));
                        }
                    }
                }, onError);
        }
    }

    @NonNull
    private static Observable<Drawable> createDefaultPressedDrawable(String normal, final Context context) {
        // The same image is fetched twice so pressed and normal each get their own bitmap; the
        // pressed copy is drawn at alpha 127 of 255.
        return Observable.zip(getBitmap(context, normal), getBitmap(context, normal), new Func2<Bitmap, Bitmap, Drawable>() {
            @Override
            public Drawable call(Bitmap bitmap, Bitmap pressed) {
                StateListDrawable drawable = new StateListDrawable();
                BitmapDrawable pressedDrawable = new BitmapDrawable(context.getResources(),pressed);
                pressedDrawable.setAlpha(127);
                drawable.addState(pressedState, pressedDrawable);
                drawable.addState(normalState, new BitmapDrawable(context.getResources(), bitmap));
                return drawable;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Deferred, so nothing is resolved or fetched until subscription, and callers pick the
     * schedulers. Paths starting with /data/ are read as local files; everything else is resolved
     * to a URL.
     */
    public static Observable<Bitmap> getBitmap(final Context context, final String url) {
        return Single.defer(() -> {
            try {
                if (url.startsWith("/data/")) {
                    return Single.just(new GlideImageProvider().getBitmap(context, new File(resolveImageUrl(context, url))));
                } else if (url.contains(".9")) {
                    return Single.just(new GlideImageProvider().getBitmap(context, resolveImageUrl(context, url)));
                } else {
                    return Single.just(new GlideImageProvider().getBitmap(context, resolveImageUrl(context, url)));
                }
            } catch (Throwable e) {
                // Any failure, including a null URL, retries once with jpg instead of png; for
                // example, logo is first tried as .../logo.png and then as .../logo.jpg. If the
                // retry also fails, the error is emitted.
                try {
                    return Single.just(new GlideImageProvider().getBitmap(context, resolveImageUrl(context, url, "jpg")));
                } catch (Throwable inner) {
                    return Single.error(inner);
                }
            }
        }).toObservable();
    }

    /**
     * png is the default extension, and the resolution_name string resource chooses the density
     * folder.
     */
    public static String resolveImageUrl(Context context, String url) {
        return resolveImageUrl(context, url, "png");
    }

    public static String resolveImageUrl(Context context, String url, String format) {
        return resolveImageUrl(url, format, context.getString(R.string.resolution_name));
    }

    /**
     * http and android.resource URLs are returned unchanged. A leading slash appends the path
     * directly to the CDN root. Any other name takes its extension from the last dot and is placed
     * under drawable-nodpi.
     */
    public static String resolveImageUrlNoDpi(String url) {
        String format = "png";

        url = processImageUrlPlaceholders(url);
        String result;
        if (url.startsWith("http") || url.startsWith("android.resource://")) {
            result = url;
        } else if (url.startsWith("/")) {
            result = multiDomain.processUrl(
                    repository.getLicenseeEnvironmentConfig().getLobbyAssetsCdn()) + url;
        } else {
            if (!TextUtils.isEmpty(url)) {
                // lastIndexOf returns -1 when there is no dot, so extensionStart is 0 and png
                // stays. For example, icons/star.webp becomes icons/star with the format webp.
                int extensionStart = url.lastIndexOf('.') + 1;
                if (extensionStart > 0) {
                    String extension = url.substring(extensionStart);
                    if(!TextUtils.isEmpty(extension)){
                        format = extension;
                        url = url.substring(0, extensionStart - 1);
                    }
                }
            }
            result = resolveImageUrl(url, format, "drawable-nodpi");
        }

        return result;
    }

    /**
     * Requires init; placeholders are replaced first. Absolute http, android.resource and /data/
     * paths pass through unchanged.
     */
    public static String resolveImageUrl(String url, String format, String resolutionName) {
        if (repository != null) {
            String result = processImageUrlPlaceholders(url);
            if (!result.startsWith("http")
                    && !result.startsWith("android.resource://")
                    && !result.startsWith("/data/")) {
                String serverUrl = multiDomain.processUrl(
                        repository.getLicenseeEnvironmentConfig().getLobbyAssetsCdn()) + "/android/";
                // The format is appended only when the name does not already end with it; for
                // example, buttons/ok with png and xhdpi gives <cdn>/android/xhdpi/buttons/ok.png.
                if (result.endsWith("." + format)) {
                    result = serverUrl + resolutionName + "/" + result;
                } else {
                    result = serverUrl  + resolutionName+ "/" + result + "." + format;
                }
                // try to normalize resulting url

                try {
                    // Normalization removes . and .. path segments; a URL that cannot be parsed
                    // keeps its unnormalized form.
                    result = new URI(result).normalize().toString();
                } catch (URISyntaxException ignored) { }
            }
            return result;
        } else {
            throw new IllegalStateException("Not initialized.");
        }
    }

    /**
     * Every [lang] or {lang} is replaced by the current locale string from I18N.
     */
    private static String processImageUrlPlaceholders(@NonNull String imageUrl) {
        return imageUrl.replaceAll(IMAGE_URL_PLACEHOLDER_REGEX_LANGUAGE, I18N.get().getCurrentLocale());
    }

    /**
     * Each color channel is divided by 1.15 and rounded while alpha is kept; for example, 255
     * becomes 222 and 100 becomes 87. The cap at 255 never lowers a value, since dividing cannot
     * raise one.
     */
    public static int createDarkerColor(int colorNormal) {
        final float darkerFactor = 1.15f;
        int alpha = Color.alpha(colorNormal);
        int r = Math.min(Math.round(Color.red(colorNormal) / darkerFactor), 255);
        int g = Math.min(Math.round(Color.green(colorNormal) / darkerFactor), 255);
        int b = Math.min(Math.round(Color.blue(colorNormal) / darkerFactor), 255);
        return Color.argb(alpha, r, g, b);
    }

    /**
     * Darkens each color the same way, returning a new array of the same length.
     */
    public static int[] createDarkerColors(@NonNull int[] normalColors) {
        int darkerColors[] = new int[normalColors.length];
        for (int i=0; i<normalColors.length; ++i) {
            darkerColors[i] = createDarkerColor(normalColors[i]);
        }
        return darkerColors;
    }

    /**
     * Game icon background color appliance depend other styles in priority order:
     * 1) Given background color
     * 2) Icon style background
     * 3) Global navigation_bar:navigation style background
     *
     * @param iconBackground icon container which has background color
     * @param iconStyle subMenu item style
     */
    public static void applyGameIconBackgroundColor(ImageView iconBackground, Properties iconStyle, String backgroundColor) {
        String iconBackgroundColor;
        if (backgroundColor == null && iconStyle == null) {
            // The global fallback requires init and a navigation_bar:navigation style with
            // properties in the repository.
            iconBackgroundColor = repository.getStyles().get("navigation_bar:navigation").getProperties().getBackgroundColor();
        } else if (backgroundColor != null) {
            iconBackgroundColor = backgroundColor;
        } else {
            iconBackgroundColor = iconStyle.getBackgroundColor();
        }

        if (iconBackground instanceof ImageView) {
            setViewBackground(iconBackground, iconBackgroundColor);
        } else {
            iconBackground.getDrawable().setColorFilter(parseColor(iconBackgroundColor), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Same priority as the Properties overload, reading the background color from a Style instead.
     */
    public static void applyGameIconBackgroundColor(ImageView iconBackground, Style iconStyle, String backgroundColor) {
        String iconBackgroundColor;
        if (backgroundColor == null && iconStyle == null) {
            iconBackgroundColor = repository.getStyles().get("navigation_bar:navigation").getProperties().getBackgroundColor();
        } else if (backgroundColor != null) {
            iconBackgroundColor = backgroundColor;
        } else {
            iconBackgroundColor = iconStyle.getBackgroundColor();
        }

        if (iconBackground instanceof ImageView) {
            setViewBackground(iconBackground, iconBackgroundColor);
        } else {
            if (iconBackground.getDrawable() != null) {
                iconBackground.getDrawable().setColorFilter(parseColor(iconBackgroundColor), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Converts the dimension resource to pixels, then applies it to the chosen corners.
     */
    public static void setCorners(Context context, Drawable drawable, boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom, @DimenRes int radiusRes) {
        setCorners(drawable, leftTop, rightTop, rightBottom, leftBottom, context.getResources().getDimension(radiusRes));
    }

    /**
     * Only GradientDrawables are rounded; StateListDrawables pass the radii to each child, and
     * other types are left unchanged.
     */
    public static void setCorners(Drawable drawable, boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom, float radius) {
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable)drawable;
            gradientDrawable.setCornerRadii(createCornerRadii(leftTop, rightTop, rightBottom, leftBottom, radius));
        }

        if (drawable instanceof StateListDrawable) {
            Drawable.ConstantState constantState = drawable.getConstantState();
            if (constantState instanceof DrawableContainer.DrawableContainerState) {
                DrawableContainer.DrawableContainerState containerState = ((DrawableContainer.DrawableContainerState)constantState);
                Drawable[] drawables = containerState.getChildren();
                for (Drawable stateDrawable : drawables) {
                    setCorners(stateDrawable, leftTop, rightTop, rightBottom, leftBottom, radius);
                }
            }
        }
    }

	public static void setCorners(ImageView image, boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom, float radius) {
    }

    /**
     * The eight values are x/y radius pairs, clockwise from the top-left corner. For example,
     * radius 12 with only the top corners rounded gives 12,12,12,12,0,0,0,0.
     */
    private static float[] createCornerRadii(boolean roundLeftTopCorner, boolean roundRightTopCorner, boolean roundRightBottomCorner, boolean roundLeftBottomCorner, float radius) {
        return new float[]{
                roundLeftTopCorner ? radius : 0, roundLeftTopCorner ? radius : 0, // Top left radiusLeft,radiusTop
                roundRightTopCorner ? radius : 0, roundRightTopCorner ? radius : 0, // Top right radiusRight,radiusTop
                roundRightBottomCorner ? radius : 0, roundRightBottomCorner ? radius : 0, // Bottom right radiusRight,radiusBottom
                roundLeftBottomCorner ? radius : 0, roundLeftBottomCorner ? radius : 0  // Bottom left radiusLeft,radiusBottom
        };
    }

    /**
     * The resulting alpha is 255 minus round(255 * alpha), and the color's own alpha is discarded:
     * 0 gives 255, fully opaque; 0.25 gives 191; 1 gives 0, fully transparent.
     */
    private static int applyAlphaToColor(@ColorInt int color, float alpha) {
        return Color.argb(255 - Math.round(255 * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * A custom {@link Color#parseColor(String)} that doesn't throw: a null or unparseable
     * string is logged and 0 is returned as an alternative color
     *
     * @param color How the color int is represented in original string
     * @return The color int parsed from the string value and given a full alpha channel. Returns 0 if string
     * can't be parsed
     */
    public static int parseColor(String color) {
        // Color.parseColor accepts #RRGGBB as opaque, #AARRGGBB with its own alpha, and a set of
        // color names. A null string is logged with its call stack; an unreadable one prints its
        // exception. Both return 0, so callers get transparent black instead of an exception.
        int colorCpde = 0;
        if (color == null) {
            Logger.e("Color is null: " + Arrays.toString(Thread.currentThread().getStackTrace()));
        } else {
            try {
                colorCpde = Color.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return colorCpde;
    }

    /**
     * Carries the button text used to measure where the right icon goes, an optional icon padding,
     * and a callback that fires once the right icon is placed or fails to load.
     */
    public static class ButtonWrapper {
        private String text;
        private Integer iconPadding;
        private Completable loadRightIconCompletable;

        public ButtonWrapper(String text, Integer iconPadding, Completable loadRightIconCompletable) {
            this.text = text;
            this.iconPadding = iconPadding;
            this.loadRightIconCompletable = loadRightIconCompletable;
        }
    }

    /**
     * Called from the right-icon path of applyButtonStyle after the icon has been placed or its
     * load has failed.
     */
    public interface Completable {
        void onComplete();
    }
}
