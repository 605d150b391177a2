/*
 * Draws a category tile: an optional title above a container of three overlapping game icons.
 * newInstance inflates one of two layouts, and onFinishInflate finds the title and the container.
 * update restyles the tile and replaces the icons with three new ImageViews, loading images for as
 * many games as are given. onMeasure then measures twice: first to learn the container width, then
 * again after sizing each icon to a share of that width and shifting it left by growing steps,
 * which lays the icons out as a fan.
 */
package com.bralevo.unified.main.categories.gameicons;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;

public class CategoryItemView extends LinearLayout {

    public CategoryItemView(Context context) {
        super(context);
    }

    public CategoryItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static CategoryItemView newInstance(Context context, @Nullable ViewGroup root, Style itemStyle) {
        // The no-title layout may lack the title view, which is why update checks for null.
        boolean hideTitle = itemStyle.getProperties() != null && itemStyle.getProperties().isHideGameTitle();
        return (CategoryItemView) LayoutInflater.from(context).inflate(
                hideTitle ? R.layout.view_category_item_type2_no_title : R.layout.view_category_item_type2, root, false);
    }

    private int iconCornerRadius;
    private TextView title;
    private ViewGroup imagesContainer;
    /**
     * Each icon's width as a fraction of the container width.
     */
    private float iconWidthPercent = 0.64f;
    private final int MAX_ICONS = 3;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconCornerRadius = getResources().getDimensionPixelOffset(R.dimen.phone_3dp_w);
        title = (TextView) findViewById(R.id.categoryTitle);
        imagesContainer = (ViewGroup) findViewById(R.id.imagesContainer);
    }

    public void update(Category category, List<LobbyGameInfo> gamesToShow, Style itemStyle, boolean loginState) {
        StyleHelper.applyViewStyle(this, itemStyle);
        // Elevation can only be set from Lollipop on, hence the version check.
        if(itemStyle.getProperties() != null && itemStyle.getProperties().isNoElevation()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(0F);
        }
        // Old icons are removed so that repeated updates on a reused view do not pile up.
        imagesContainer.removeAllViews();;
        int gamePadding = 0;

        if (title != null) {
            title.setText(category.getName());
            StyleHelper.applyLabelStyle(title, itemStyle.getContentStyle("label:category_title"));
        }

        // Like the check above, this guards getProperties() against null.
        if (itemStyle.getProperties() != null && itemStyle.getProperties().hasImageBorders()) {
            gamePadding = getResources().getDimensionPixelOffset(R.dimen.game_view_icon_padding);
        }

        LayoutParams layoutParams = (LayoutParams) imagesContainer.getLayoutParams();
        // Sets the same margin on all four sides; it is zero unless image borders are on.
        layoutParams.setMargins(gamePadding, gamePadding, gamePadding, gamePadding);

        // Icons are added in reverse, so child 0 shows the third game; the first game is added
        // last and, at equal elevation, is drawn on top at the left edge.
        for (int i = 2; i >= 0; i--) {
            ImageView icon = new ImageView(getContext());

            int rightRadius = 0;
            int leftRadius = 0;
            if (i == 0) {
                rightRadius = iconCornerRadius;
                leftRadius = iconCornerRadius;
            }
            if (i == 2) {
                rightRadius = iconCornerRadius;
                leftRadius = iconCornerRadius;
            }

            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            int dp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                icon.setElevation(dp20);
            }
            imagesContainer.addView(icon);

            // Icons past the end of the game list stay empty; with two games, the icon for index 2
            // gets no image.
            if (gamesToShow.size() > i) {
                LobbyGameInfo gameInfo = gamesToShow.get(i);
                new GlideImageProvider().setImageURI(icon, gameInfo.getIcons().getIcon15x10(loginState));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass only serves to learn the container's measured width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // make each image view width some percentage of image container
        // and each next child a little more to the left than the previous one
        final int imagesContainerWidth = imagesContainer.getMeasuredWidth();

        final float iconWidth = imagesContainerWidth * iconWidthPercent;
        final int iconsCount = imagesContainer.getChildCount();
        // free space = container width - icon width,
        // split into arithmetically growing offsets
        final int marginParts = arithmeticalProgression(1, iconsCount - 1);
        final float rightFreeSpace = imagesContainerWidth - iconWidth;

        // Example: a 300px container gives 192px icons and 108px of free space, split into 3 parts
        // of 36px.
        final float margin = rightFreeSpace / marginParts;

        for (int i = 0; i < iconsCount; i++) {
            View icon = imagesContainer.getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) icon.getLayoutParams();
            // New params are made only when the child has none.
            if (lp == null) {
                lp = new FrameLayout.LayoutParams((int) iconWidth, LayoutParams.MATCH_PARENT);
            } else {
                lp.width = (int) iconWidth;
            }
            // Offsets of 0, 36 and 108 put the children's left margins at 108, 72 and 0, so the
            // gaps between icons grow from 36 to 72px.
            float rightMargin = arithmeticalProgression(0, i) * margin;
            lp.leftMargin = (int) (imagesContainerWidth - iconWidth - rightMargin);

            icon.setLayoutParams(lp);
        }

        // Measures again so the new widths and margins take effect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static int arithmeticalProgression(int from, int to) {
        // (a1 + an) * n / 2
        return (from + to) * (to - from + 1) / 2;
    }

}
