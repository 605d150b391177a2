/*
 * Card view for one layout: an icon, labelled values for color scheme, language, regulation and
 * tile images, a check icon and an Apply button. newInstance picks a wide or narrow layout
 * resource. onFinishInflate binds the child views and the click handling. update fills in text and
 * styles on each bind. onMeasure sizes the icon from the card's width or the icon's own width,
 * keeping a fixed ratio.
 */
package com.bralevo.unified.ice2017.configure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.layouts.LayoutInfo;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.StyleHelper;

public class LayoutView extends RelativeLayout {

    /**
     * These ids are keys passed to Style.getContentStyle to fetch the style for each part of the
     * card.
     */
    private static final String ITEM_ID = "view:item";

    private static final String CHECK_ICON_ID = "imageview:check_icon";
    private static final String LABEL_ID = "label:label_";
    private static final String VALUE_ID = "label:value";

    private static final String APPLY_BUTTON_ID = "button:apply_button";
    private static final String APPLY_BUTTON_DISABLED_ID = "button:apply_button_disabled";

    /**
     * Width over height. The icon height is its width divided by 0.75, so the icon is taller than
     * it is wide.
     */
    private static final float ICON_RATIO = 3f / 4f;
    private boolean isWide;
    private LinearLayout itemContainer;
    private ImageView icon;
    private ImageView checkIcon;

    private TextView colorSchemeLabel;
    private TextView colorSchemeValue;
    private TextView languageLabel;
    private TextView languageValue;
    private TextView regulationLabel;
    private TextView regulationValue;
    private TextView tileImagesLabel;
    private TextView tileImagesValue;

    private Button applyButton;

    private OnApplyListener listener;

    private LayoutInfo layoutInfo;
    private boolean selected;

    public static LayoutView newInstance(Context context, ViewGroup parent, boolean isWide) {
        LayoutView view = (LayoutView) LayoutInflater.from(context).inflate(
                isWide ? R.layout.view_layout_item_wide : R.layout.view_layout_item,
                parent, false);
        // Set after inflate returns, so onFinishInflate runs before isWide is known and must not
        // depend on it.
        view.isWide = isWide;
        return view;
    }

    public LayoutView(Context context) {
        super(context);
    }

    public LayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        itemContainer = (LinearLayout) findViewById(R.id.item_container);
        icon = (ImageView) findViewById(R.id.layout_icon);
        checkIcon = (ImageView) findViewById(R.id.check_icon);
        colorSchemeLabel = (TextView) findViewById(R.id.color_scheme_label);
        colorSchemeValue = (TextView) findViewById(R.id.color_scheme_value);
        languageLabel = (TextView) findViewById(R.id.language_label);
        languageValue = (TextView) findViewById(R.id.language_value);
        regulationLabel = (TextView) findViewById(R.id.regulation_label);
        regulationValue = (TextView) findViewById(R.id.regulation_value);
        tileImagesLabel = (TextView) findViewById(R.id.tile_image_label);
        tileImagesValue = (TextView) findViewById(R.id.tile_image_value);
        applyButton = (Button) findViewById(R.id.apply_button);
        applyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when no listener is set, or when update marked this card as
                // selected, so the current layout can't be applied again.
                if (listener != null && !selected) {
                    listener.onApplyClicked(layoutInfo);
                }
            }
        });
    }

    public void setCallback(OnApplyListener listener) {
        this.listener = listener;
    }

    public void update(LayoutInfo layout, Style style) {
        update(layout, style, false);
    }

    /**
     * Each call replaces the stored layout and selected flag, which the Apply click handler reads
     * at tap time.
     */
    public void update(LayoutInfo layout, Style style, boolean selected) {
        this.layoutInfo = layout;
        this.selected = selected;

        colorSchemeLabel.setText(I18N.get("LOBBY_APP_CONFIGURE_COLOR_SCHEME"));
        languageLabel.setText(I18N.get("LOBBY_APP_CONFIGURE_LANGUAGE"));
        regulationLabel.setText(I18N.get("LOBBY_APP_CONFIGURE_REGULATION"));
        tileImagesLabel.setText(I18N.get("LOBBY_APP_CONFIGURE_TILE_IMAGES"));

        applyButton.setText(I18N.get("LOBBY_APP_CONFIGURE_APPLY"));

        // The item container style is applied only to the narrow card.
        if (!isWide) {
            StyleHelper.applyViewStyle(itemContainer, style.getContentStyle(ITEM_ID));
        }

        StyleHelper.applyImageStyle(checkIcon, style.getContentStyle(CHECK_ICON_ID));

        StyleHelper.applyLabelStyle(colorSchemeLabel, style.getContentStyle(LABEL_ID));
        StyleHelper.applyLabelStyle(languageLabel, style.getContentStyle(LABEL_ID));
        StyleHelper.applyLabelStyle(regulationLabel, style.getContentStyle(LABEL_ID));
        StyleHelper.applyLabelStyle(tileImagesLabel, style.getContentStyle(LABEL_ID));

        StyleHelper.applyLabelStyle(colorSchemeValue, style.getContentStyle(VALUE_ID));
        StyleHelper.applyLabelStyle(languageValue, style.getContentStyle(VALUE_ID));
        StyleHelper.applyLabelStyle(regulationValue, style.getContentStyle(VALUE_ID));
        StyleHelper.applyLabelStyle(tileImagesValue, style.getContentStyle(VALUE_ID));

        // Selected cards use the disabled button style. Others use the normal Apply style.
        StyleHelper.applyButtonStyle(applyButton, style.getContentStyle(selected ? APPLY_BUTTON_DISABLED_ID : APPLY_BUTTON_ID));

        new GlideImageProvider().setImageURI(icon, StyleHelper.resolveImageUrl(getContext(), layout.getIcon()));

        colorSchemeValue.setText(layout.getName());
        languageValue.setText(layout.getLanguage());
        regulationValue.setText(layout.getRegulationType().toString());

        // Produces two lines, each a translated label, a hyphen and a translated yes or no. With
        // icon-with-name true and with-background false, the first line pairs Game Logo with Yes
        // and the second pairs Background with No.
        tileImagesValue.setText(String.format(
                "%1$s-%2$s\n" +
                        "%3$s-%4$s",
                I18N.get("Game Logo"), layout.isGameIconWithName() ? I18N.get("Yes") : I18N.get("No"),
                I18N.get("Background"), layout.isGameIconWithBg() ? I18N.get("Yes") : I18N.get("No")
        ));

        // GONE rather than INVISIBLE, so a hidden check icon takes up no space.
        checkIcon.setVisibility(selected ? VISIBLE : GONE);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The first measure supplies the width used here. The icon is resized from it, and the
        // second super.onMeasure lays the card out again with the new icon size.
        int w;
        if (isWide) {
            int n = getResources().getInteger(R.integer.app_configure_layout_columns);
            int margin = getResources().getDimensionPixelOffset(R.dimen.configure_screen_layout_item_horizontal_margin);
            // Splits the card's width into n columns after removing the margins between them. With
            // a width of 1000 px, n = 2 and a margin of 10 px: (1000 − 2·10·1) / 2 = 490 px wide
            // and (int)(490 / 0.75) = 653 px high.
            w = (getMeasuredWidth() - 2 * margin * (n - 1)) / n;
        } else {
            w = icon.getMeasuredWidth();
        }
        icon.getLayoutParams().width = w;
        icon.getLayoutParams().height = (int) (w / ICON_RATIO);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Package-private, so only classes in this package can supply the Apply callback.
     */
    interface OnApplyListener {
        void onApplyClicked(LayoutInfo layoutInfo);
    }
}
