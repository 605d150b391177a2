/*
 * Builds a footer from the entries of a style's footer content. initializeView inflates the footer
 * layout into the container, then walks each entry and adds a label, image button or separator to
 * a centred, wrapping FlexboxLayout row. Each entry's element type is the part before the colon in
 * the key of its own first content entry. A logo entry gets a row of its own. isVisible looks for
 * a style equal to this one among the repository's common styles and the game menu footer.
 */
package com.bralevo.unified.footer.delegate;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.utils.Utils;

import java.util.Map;

final class DefaultFooterDelegate extends FooterDelegate {

    private static final String STYLE_LOGO = "footer_element:logo";
    private static final String SEPARATOR_ID = "separator";
    private final LobbyRepository repository;
    private final String footerType;
    private final Style footerStyle;
    /**
     * Id of the entry handled just before, used to start a new row after a logo; as a field it
     * carries over into any later initializeView call.
     */
    private String prevChildId = null;

    /*package*/ DefaultFooterDelegate(@NonNull ViewGroup container,
                                      @NonNull LobbyRepository repository,
                                      String footerType,
                                      @NonNull Style footerStyle) {
        super(container);
        this.repository = repository;
        this.footerType = footerType;
        this.footerStyle = footerStyle;
    }

    @Override
    public void initializeView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with the container as root attaches the layout and returns the container
        // itself, so footer_container is looked up from it.
        View view = inflater.inflate(R.layout.footer_layout, container);
        ViewGroup footerContainer = view.findViewById(R.id.footer_container);
        FlexboxLayout footerButtonsContainer = createFlexboxLayout();
        int itemsMargin = getResources().getDimensionPixelOffset(R.dimen.footer_icons_margin);

        // The first row is attached only when there is content, so an empty footer gets no empty
        // padded row.
        if (!footerStyle.getFooterContent().isEmpty()) {
            footerContainer.addView(footerButtonsContainer);
        }

        for (Map.Entry<String, Style> entryItem : footerStyle.getFooterContent().entrySet()) {
            // Only the first entry of each item's content is used, and that content must not be
            // empty, since next() throws on an empty iterator.
            Map.Entry<String, Style> resolvedItem = entryItem.getValue().getContent().entrySet().iterator().next();
            Style style = resolvedItem.getValue();
            String styleId = entryItem.getKey();
            // The key must contain a colon: "label:title" gives type "label", while a key with no
            // colon makes indexOf return -1 and substring throw.
            String type = resolvedItem.getKey().substring(0, resolvedItem.getKey().indexOf(":"));
            // A new row is started both at the logo and right after it, so entries A, logo, B end
            // up in rows [A], [logo], [B].
            if (STYLE_LOGO.equalsIgnoreCase(prevChildId)
                    || STYLE_LOGO.equalsIgnoreCase(styleId)) {
                footerButtonsContainer = createFlexboxLayout();
                footerContainer.addView(footerButtonsContainer);
            }
            prevChildId = styleId;
            switch (type) {
                case "label":
                    String footerTextStringResId = getResources().getString(R.string.footer_text);
                    TextView monthYear = createFooterTextView(itemsMargin);
                    footerButtonsContainer.addView(monthYear);
                    StyleHelper.applyLabelStyle(monthYear, style);
                    String styledText = style.getText();
                    // The LOBBY_FOOTER_TEXT marker pulls the localized footer text with its year
                    // filled in; an empty text falls back to the footer_text resource rendered as
                    // HTML, and any other text is not set here.
                    if ("LOBBY_FOOTER_TEXT".equals(styledText)) {
                        setFooterText(monthYear);
                    } else if (TextUtils.isEmpty(styledText)) {
                        monthYear.setText(AndroidUtils.fromHtml(footerTextStringResId));
                    }
                    monthYear.setContentDescription(styleId);
                    break;
                case "button":
                case "button_action":
                    // These params, passed to addView, replace the ones createFooterImageView set,
                    // so non-logo buttons wrap their content and get top and left margins instead
                    // of the fixed icon height and right margin.
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = getResources().getDimensionPixelSize(R.dimen.phone_8dp_h);
                    params.leftMargin = getResources().getDimensionPixelSize(R.dimen.phone_8dp_w);
                    ImageView imageView;
                    if (STYLE_LOGO.equalsIgnoreCase(styleId)) {
                        imageView = createFooterImageViewLogo(itemsMargin);
                        footerButtonsContainer.addView(imageView);
                    } else {
                        imageView = createFooterImageView(itemsMargin);
                        footerButtonsContainer.addView(imageView, params);
                    }
                    StyleHelper.applyButtonStyle(imageView, style);
                    // The listener is attached only when a URL is present, and it reads the URL
                    // from the style again at click time.
                    if (style.getActionData() != null && style.getActionData().getUrl() != null) {
                        imageView.setOnClickListener(view1 -> Utils.openUrlWithMode(view1.getContext(), style.getActionData().getUrl()));
                    }
                    imageView.setContentDescription(styleId);
                    break;
                case "separator":
                case "view":
                    // Only the separator type adds a view; a view entry adds nothing.
                    if (SEPARATOR_ID.equalsIgnoreCase(type)) {
                        View separator = createSeparatorView();
                        StyleHelper.applyViewStyle(separator, style);
                        footerButtonsContainer.addView(separator);
                        separator.setContentDescription(styleId);
                    }
                default:
                    break;
            }
        }
        if (footerStyle != null) {
            StyleHelper.applyViewStyle(footerContainer, footerStyle);
        }
    }

    @Override
    public void recycleView() {
        //no need to clean view
    }

    /**
     * Is footer should be displayed for current lobby style or game menu
     * @return false if neither current lobby style nor game menu contains this footer style
     */
    @Override
    public boolean isVisible() {
        return repository.getCommonStyles().containsValue(footerStyle) || isFooterVisibleInGameMenu();
    }

    private boolean isFooterVisibleInGameMenu() {
        final Style gameMenuFooterStyle = repository.getGameUiConfig().getGameMenuFooter();
        return gameMenuFooterStyle != null && gameMenuFooterStyle.equals(footerStyle);
    }

    /**
     * Builds one row with the icon margin as padding on every side and items laid out left to
     * right, wrapping onto new lines and centred. footerType must not be null, or the switch below
     * throws.
     */
    private FlexboxLayout createFlexboxLayout() {
        FlexboxLayout buttonsContainer = new FlexboxLayout(getContext());
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                (int) getContext().getResources().getDimension(R.dimen.footer_buttons_container_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = (int) getContext().getResources().getDimension(R.dimen.footer_icons_margin);
        buttonsContainer.setPadding(padding, padding, padding, padding);
        buttonsContainer.setFlexWrap(FlexboxLayout.FLEX_WRAP_WRAP);
        buttonsContainer.setFlexDirection(FlexboxLayout.FLEX_DIRECTION_ROW);
        buttonsContainer.setJustifyContent(FlexboxLayout.JUSTIFY_CONTENT_CENTER);
        buttonsContainer.setLayoutParams(lp);
        int buttonsContainerWidth;
        switch (footerType) {
            // footer_fill_width rows span the parent; every other type, footer_default included,
            // overwrites the width with the fixed container width.
            case "footer_fill_width":
                buttonsContainerWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            default:
                buttonsContainerWidth = getResources()
                        .getDimensionPixelSize(R.dimen.footer_buttons_container_width);
        }
        buttonsContainer.getLayoutParams().width = buttonsContainerWidth;
        // The footer style's background properties are applied to every row, not only the first
        // one.
        Properties buttonsContainerStyle = footerStyle.getProperties();
        if (buttonsContainerStyle != null) {
            StyleHelper.applyBackground(buttonsContainer, buttonsContainerStyle);
        }
        return buttonsContainer;
    }
}
