/*
 * Builds a footer from the repository's separate footer config tree instead of from the style's
 * content. initializeView creates a vertical root layout and hands the top-level items to
 * processFooterItemList, which dispatches on each item's type. Container types build their own
 * layout and recurse into their children with a layout params factory that fits that layout.
 * Per-item styles are looked up in footerStyle by item id, and image clicks go through onAction.
 * The delegate is also passed to the pager as its listener.
 */
package com.bralevo.unified.footer.delegate;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.model.config.lobby.footer.FooterItem;
import com.bralevo.middle.model.config.lobby.footer.LobbyFooterConfig;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.menu.ActionData;
import com.bralevo.unified.footer.pager.FooterPagerAdapter;
import com.bralevo.unified.footer.pager.FooterPagerView;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.utils.Utils;

import java.util.List;

import rx.functions.Func0;

final class SeparateConfigFooterDelegate extends FooterDelegate implements FooterPagerAdapter.Listener {

    private static final String LOG_TAG = "SeparateConfigFooter";

    /**
     * Fallback style for labels whose id has no style of its own.
     */
    private static final String STYLE_LABEL = "footer_label";
    /**
     * Style ids handed to the pager for its group title and its left and right controls.
     */
    private static final String STYLE_PAGER_GROUP_TITLE = "footer_group_title_label";
    private static final String STYLE_PAGER_LEFT = "pager_left";
    private static final String STYLE_PAGER_RIGHT = "pager_right";

    /**
     * Read once from the repository in the constructor; it may be null, which isVisible treats as
     * nothing to show.
     */
    private final LobbyFooterConfig footerConfig;
    private final Style footerStyle;

    /*package*/ SeparateConfigFooterDelegate(@NonNull ViewGroup container,
                                             @NonNull LobbyRepository repository,
                                             @NonNull Style footerStyle) {
        super(container);
        this.footerConfig = repository.getFooterConfig();
        this.footerStyle = footerStyle;
    }

    @Override
    public void initializeView() {
        // With no items nothing is added to the container, not even an empty root layout.
        if (isVisible()) {
            Context context = getContext();
            LinearLayout footerLayout = new LinearLayout(context);
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.footer_height));
            StyleHelper.applyViewStyle(footerLayout, footerStyle);
            // Top-level items span the root's width and wrap their height.
            processFooterItemList(
                    footerConfig.footerItemList,
                    footerLayout,
                    new Func0<ViewGroup.LayoutParams>() {
                        @Override
                        public ViewGroup.LayoutParams call() {
                            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    });
            container.addView(footerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void recycleView() {
        //nothing to do
    }

    @Override
    public boolean isVisible() {
        // True only with a non-null config holding at least one item; the footer style plays no
        // part here.
        return footerConfig != null
                && footerConfig.footerItemList != null
                && !footerConfig.footerItemList.isEmpty();
    }

    @Override
    public void onAction(@NonNull Action action, @Nullable ActionData actionData) {
        // Only the three URL actions are handled, and only with a non-empty URL; any other action
        // is logged and ignored.
        switch (action) {
            case OpenUrl:
            case OpenUrlInBrowser:
            case OpenExternalUrl:
                if (actionData != null && !TextUtils.isEmpty(actionData.getUrl())) {
                    Utils.openUrlWithMode(getContext(), actionData.getUrl());
                }
                break;
            default:
                Log.w(LOG_TAG, "Unsupported action: " + action.name());
        }
    }

    private void processFooterItemList(@NonNull List<FooterItem> itemList,
                                       @NonNull ViewGroup parentContainer,
                                       @NonNull Func0<ViewGroup.LayoutParams> layoutParamsFactory) {
        // The factory is called once per item so each child gets its own params object.
        // Separators, spaces, images and pagers set width or height on it, which would otherwise
        // carry over to their siblings.
        for (FooterItem item : itemList) {
            ViewGroup.LayoutParams layoutParams = layoutParamsFactory.call();
            switch (item.type) {
                case "simple_container":
                    createSimpleContainer(item, parentContainer, layoutParams);
                    break;
                case "flex_container":
                    createFlexContainer(item, parentContainer, layoutParams);
                    break;
                case "pager_container":
                    createPagerContainer(item, parentContainer, layoutParams);
                    break;
                case "flex_group":
                    createFlexGroup(item, parentContainer, layoutParams);
                    break;
                case "separator":
                    createSeparator(item, parentContainer, layoutParams);
                    break;
                case "space":
                    createSpace(item, parentContainer, layoutParams);
                    break;
                case "image":
                    createImage(item, parentContainer, layoutParams);
                    break;
                case "label":
                    createLabel(item, parentContainer, layoutParams);
                    break;
                default:
                    // Unknown types are logged and skipped, so the rest of the list still renders.
                    Log.w(LOG_TAG, "Unsupported item type: " + item.type);
            }
        }
    }

    private void createSimpleContainer(@NonNull final FooterItem footerItem,
                                       @NonNull ViewGroup container,
                                       @NonNull ViewGroup.LayoutParams layoutParams) {
        // A container without children adds no view.
        if (footerItem.childrenList == null || footerItem.childrenList.isEmpty()) {
            return;
        }
        // Children sit in one centred horizontal row, each wrapping its content.
        LinearLayout simpleContainer = new LinearLayout(getContext());
        simpleContainer.setOrientation(LinearLayout.HORIZONTAL);
        simpleContainer.setGravity(Gravity.CENTER);
        // Item styles are optional; without one the container keeps the default look.
        Style style = footerStyle.getContentStyle(footerItem.id);
        if (style != null) {
            StyleHelper.applyViewStyle(simpleContainer, style);
        }
        processFooterItemList(footerItem.childrenList, simpleContainer,
                new Func0<ViewGroup.LayoutParams>() {
                    @Override
                    public ViewGroup.LayoutParams call() {
                        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                });
        container.addView(simpleContainer, layoutParams);
    }

    private void createFlexContainer(@NonNull FooterItem footerItem,
                                     @NonNull ViewGroup container,
                                     @NonNull ViewGroup.LayoutParams layoutParams) {
        createFlexLayout(footerItem, container, layoutParams, true);
    }

    private void createPagerContainer(@NonNull FooterItem footerItem,
                                      @NonNull ViewGroup container,
                                      @NonNull ViewGroup.LayoutParams layoutParams) {
        if (footerItem.childrenList == null || footerItem.childrenList.isEmpty()) {
            return;
        }
        // The pager receives the child items, the shared title, left and right styles, and this
        // delegate as its listener.
        final FooterPagerView pagerContainer = FooterPagerView.newInstance(
                getContext(), container, footerItem.childrenList,
                footerStyle.getContentStyle(STYLE_PAGER_GROUP_TITLE),
                footerStyle.getContentStyle(STYLE_PAGER_LEFT),
                footerStyle.getContentStyle(STYLE_PAGER_RIGHT),
                this);
        // The pager gets a fixed height from resources, and its width stays as the parent's
        // factory set it.
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.footer_separate_config_pager_height);
        Style style = footerStyle.getContentStyle(footerItem.id);
        if (style != null) {
            StyleHelper.applyViewStyle(pagerContainer, style);
        }
        container.addView(pagerContainer, layoutParams);
    }

    private void createFlexGroup(@NonNull FooterItem footerItem,
                                 @NonNull ViewGroup container,
                                 @NonNull ViewGroup.LayoutParams layoutParams) {
        createFlexLayout(footerItem, container, layoutParams, false);
    }

    private void createSeparator(@NonNull FooterItem footerItem,
                                 @NonNull ViewGroup container,
                                 @NonNull ViewGroup.LayoutParams layoutParams) {
        Context context = getContext();
        Resources resources = getResources();

        // The outer frame takes the item's height and the style's background, and the inner view
        // fills it and takes the item's view style.
        FrameLayout separatorContainer = new FrameLayout(context);
        View separatorInnerView = new View(context);

        layoutParams.height = resources.getDimensionPixelSize(R.dimen.footer_separate_config_separator_height);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Without a style the separator is an unstyled frame of the fixed height.
        Style style = footerStyle.getContentStyle(footerItem.id);
        if (style != null) {
            StyleHelper.applyViewStyle(separatorInnerView, style);

            Properties styleProperties = style.getProperties();
            if (styleProperties != null) {
                StyleHelper.applyBackground(separatorContainer, styleProperties);

                //set margin for separator that has background image with paddings
                if (styleProperties.hasImageBorders()) {
                    int borderMargin = resources.getDimensionPixelSize(
                            R.dimen.footer_separate_config_separator_border_margin);
                    // Start and end margins rather than left and right keep the inset mirrored in
                    // right-to-left layouts.
                    MarginLayoutParamsCompat.setMarginStart(flp, borderMargin);
                    MarginLayoutParamsCompat.setMarginEnd(flp, borderMargin);
                }
            }
        }

        separatorContainer.addView(separatorInnerView, flp);
        container.addView(separatorContainer, layoutParams);
    }

    private void createSpace(@NonNull FooterItem footerItem,
                             @NonNull ViewGroup container,
                             @NonNull ViewGroup.LayoutParams layoutParams) {
        Context context = getContext();
        Resources resources = getResources();
        View spaceView = new View(context);
        // Only the height is fixed; the width comes from the parent's factory, e.g. match parent
        // in the root.
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.footer_separate_config_space_height);
        Style style = footerStyle.getContentStyle(footerItem.id);
        if (style != null) {
            StyleHelper.applyViewStyle(spaceView, style);
        }
        container.addView(spaceView, layoutParams);
    }

    private void createImage(@NonNull final FooterItem footerItem,
                             @NonNull ViewGroup container,
                             @NonNull ViewGroup.LayoutParams layoutParams) {
        Context context = getContext();
        Resources resources = getResources();
        // Images get a fixed size from resources whatever the factory gave. The URL is resolved
        // without density qualifiers before it is loaded.
        layoutParams.width = resources.getDimensionPixelSize(R.dimen.footer_separate_config_image_width);
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.footer_separate_config_image_height);
        ImageView imageView = new ImageView(context);
        new GlideImageProvider().setImageURI(imageView, StyleHelper.resolveImageUrlNoDpi(footerItem.image));
        // Items without an action stay non-clickable; the action data is passed on as is and may
        // be null.
        if (footerItem.action != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAction(footerItem.action, footerItem.actionData);
                }
            });
        }
        container.addView(imageView, layoutParams);
    }

    private void createLabel(@NonNull final FooterItem footerItem,
                             @NonNull ViewGroup container,
                             @NonNull ViewGroup.LayoutParams layoutParams) {
        TextView textView = new AppCompatTextView(container.getContext());
        Style style = footerStyle.getContentStyle(footerItem.id);
        // A style for the item's own id wins; otherwise the shared footer_label style is used, and
        // with neither the text view keeps its defaults.
        if (style == null) {
            style = footerStyle.getContentStyle(STYLE_LABEL);
        }
        if (style != null) {
            StyleHelper.applyLabelStyle(textView, style);
        }
        // The LOBBY_FOOTER_TEXT key goes through setFooterText to fill in the year; any other text
        // is used as a localization key and rendered as HTML.
        if ("LOBBY_FOOTER_TEXT".equals(footerItem.text)) {
            setFooterText(textView);
        } else {
            textView.setText(AndroidUtils.fromHtml(I18N.get(footerItem.text)));
        }
        // Labels use the params from the parent's factory unchanged.
        container.addView(textView, layoutParams);
    }

    /**
     * Shared by flex containers, which get padding, and flex groups, which do not. Children wrap
     * onto new rows, centred, each with start and end margins of the spacing dimension, so a
     * spacing of 4 px puts adjacent items 8 px apart.
     */
    private void createFlexLayout(@NonNull FooterItem footerItem,
                                  @NonNull ViewGroup container,
                                  @NonNull ViewGroup.LayoutParams layoutParams,
                                  boolean addPadding) {
        if (footerItem.childrenList == null || footerItem.childrenList.isEmpty()) {
            return;
        }

        Resources resources = getResources();
        FlexboxLayout flexContainer = new FlexboxLayout(getContext());
        flexContainer.setFlexWrap(FlexboxLayout.FLEX_WRAP_WRAP);
        flexContainer.setFlexDirection(FlexboxLayout.FLEX_DIRECTION_ROW);
        flexContainer.setJustifyContent(FlexboxLayout.JUSTIFY_CONTENT_CENTER);
        if (addPadding) {
            int padding = resources.getDimensionPixelSize(R.dimen.footer_separate_config_flex_padding);
            flexContainer.setPadding(padding, padding, padding, padding);
        }

        // Centring applies only when the parent is a LinearLayout, as in the root or a simple
        // container; inside another flex layout the params are left as they are.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams)layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
        }

        Style style = footerStyle.getContentStyle(footerItem.id);
        if (style != null) {
            StyleHelper.applyViewStyle(flexContainer, style);
        }

        final int spacing = resources.getDimensionPixelSize(R.dimen.footer_separate_config_flex_spacing);
        processFooterItemList(
                footerItem.childrenList,
                flexContainer,
                new Func0<ViewGroup.LayoutParams>() {
                    @Override
                    public ViewGroup.LayoutParams call() {
                        FlexboxLayout.LayoutParams flp = new FlexboxLayout.LayoutParams(
                                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                                FlexboxLayout.LayoutParams.WRAP_CONTENT
                        );
                        MarginLayoutParamsCompat.setMarginStart(flp, spacing);
                        MarginLayoutParamsCompat.setMarginEnd(flp, spacing);
                        return flp;
                    }
                });
        container.addView(flexContainer, layoutParams);
    }
}
