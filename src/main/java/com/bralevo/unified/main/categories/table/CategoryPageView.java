/*
 * Builds one page of category buttons in a grid. updateFrom fills rows×columns cells with
 * placeholder stubs and swaps in an inflated, styled button for each category, filling the grid
 * column by column. The first measure pass after children exist sets equal child widths and then
 * measures again. createButton and setButtonBackground derive the same button type from the
 * style's properties and use it to pick icon margins and layered background drawables. Clicks come
 * back through onClick, which reads the Category stored as the clicked view's tag and forwards it
 * to the registered listener.
 */
package com.bralevo.unified.main.categories.table;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.utils.StyleHelper;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.List;

public class CategoryPageView extends GridLayout implements View.OnClickListener {
    /**
     * Button type names matched against the style properties' category button type;
     * DEFAULT_STYLE_TYPE is used when the properties or that value are null.
     */
    private static final String DEFAULT_STYLE_TYPE = "default";
    private static final String START_OVERLAY_STYLE_TYPE = "start_overlay";
    private static final String DEFAULT_WITH_SEPARATOR_STYLE_TYPE = "default_with_separator";
    private static final String DEFAULT_WITH_BORDER_STYLE_TYPE = "default_with_border";

    private OnCategoryClickListener callback;
    /**
     * Cleared by the first measure pass that sees children, so adjustChildrenWidths runs at most
     * once per view instance; children added afterwards keep their inflated widths.
     */
    private boolean firstTime = true;

    public CategoryPageView(Context context) {
        this(context, null);
    }

    public CategoryPageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CategoryPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Category set in createButton, either on the root item view or, before
        // Lollipop, on its backgroundButton; views without a tag, or clicks with no listener set,
        // are ignored.
        Category category = (Category) v.getTag();
        if (category != null && callback != null) {
            callback.onCategoryClicked(category);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // This first pass supplies the measured width that adjustChildrenWidths divides up.
        super.onMeasure(widthSpec, heightSpec);

        // An empty grid leaves firstTime set, so a grid filled later by updateFrom still gets its
        // widths adjusted once.
        if (firstTime && getChildCount() > 0) {
            firstTime = false;
            adjustChildrenWidths();
            // repeat measure once again
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    public void setOnCategoryClickListener(OnCategoryClickListener callback) {
        this.callback = callback;
    }

    public void updateFrom(CategoryPage page) {
        // The column count is set before any children are added, so GridLayout places the stubs
        // into rows of page.columns.
        setColumnCount(page.columns);

        List<CategoryPage.CategoryRecord> categories = page.categories;

        // screen rows
        int rows = page.rows;
        // screen columns
        int cols = page.columns;

        // creating 2d array of integers, filling it with counted index values
        int[][] matrix = createIndexMatrix(rows, cols);
        // checking screen elements number,
        // adding multiplied number of ViewStub's which currently will be replaced with category item views
        fillLayoutWithStubViews(rows, cols);

        // Categories are placed column-first: the outer loop walks columns and the inner loop
        // walks rows, while matrix holds row-major child indexes. With rows 2 and cols 3, matrix
        // is [[0,1,2],[3,4,5]], so the categories land at child indexes 0, 3, 1, 4, 2, 5.
        // Categories beyond rows×cols are ignored.
        Iterator<CategoryPage.CategoryRecord> iterator = categories.iterator();
        for (int j = 0; j < cols; j++) {
            // iterating through the columns of 2d array
            for (int i = 0; i < rows; i++) {
                // rows of the same column
                if (iterator.hasNext()) {
                    // iterating through the elements of each row
                    View btn = createButton(iterator.next());
                    // Removing the stub and inserting at the same index keeps the child count at
                    // rows×cols, so every later matrix index still points at its grid cell.
                    removeViewAt(matrix[i][j]);
                    addView(btn, matrix[i][j]);
                } else {
                    // When the categories run out, the remaining cells stay as ViewStubs, which
                    // take no space until inflated.
                    return;
                }
            }
        }
    }

    /**
     * Inflates one item with this grid as parent only for layout params, without attaching it. It
     * styles the title, icon and separator from the record's Style, sets icon margins by button
     * type, and puts the background, click listener and Category tag on the clickable view.
     */
    private View createButton(CategoryPage.CategoryRecord categoryRecord) {
        Context context = getContext();
        Resources resources = context.getResources();
        Style style = categoryRecord.categoryStyle;

        View view = LayoutInflater.from(context)
                .inflate(R.layout.category_item_view, this, false);

        ImageView icon = (ImageView) view.findViewById(R.id.categoryIcon);
        ImageView separator = (ImageView) view.findViewById(R.id.categorySeparator);
        TextView titleView = (TextView) view.findViewById(R.id.categoryTitle);

        StyleHelper.applyImageStyle(separator,style.getContentStyle("category_button_separator"));

        titleView.setText(categoryRecord.category.getName());
        // Color.parseColor throws IllegalArgumentException if the text color string is not a color
        // it can parse.
        titleView.setTextColor(Color.parseColor(style.getTextColor()));
        titleView.setAllCaps(style.isTextAllCaps());

        StyleHelper.setTextSize(titleView, style.getTextSize().intValue());
        StyleHelper.setBgImage(icon, style.getButtonImage());
        ViewGroup.MarginLayoutParams iconLayoutParams = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();

        int iconMarginStart;
        int iconMarginEnd;

        // Uses the same type derivation as setButtonBackground, so margins and background follow
        // one type; any unlisted type falls into the default case below.
        String type = DEFAULT_STYLE_TYPE;

        Properties properties = style.getProperties();
        if (properties != null && properties.getCategoryButtonType() != null) {
            type = properties.getCategoryButtonType();
        }

        switch (type) {
            case START_OVERLAY_STYLE_TYPE:
                iconMarginStart = R.dimen.section_categories_table_item_start_overlay_icon_margin_start;
                iconMarginEnd = R.dimen.section_categories_table_item_start_overlay_icon_margin_end;
                break;
            case DEFAULT_WITH_SEPARATOR_STYLE_TYPE:
                iconMarginStart = R.dimen.section_categories_table_item_with_separator_icon_margin_start;
                iconMarginEnd = R.dimen.section_categories_table_item_with_separator_icon_margin_end;
                break;
            case DEFAULT_WITH_BORDER_STYLE_TYPE:
                iconMarginStart = R.dimen.section_categories_table_item_with_border_icon_margin_start;
                iconMarginEnd = R.dimen.section_categories_table_item_with_border_icon_margin_end;
                break;
            case DEFAULT_STYLE_TYPE:
            default:
                iconMarginStart = R.dimen.section_categories_table_item_icon_margin_start;
                iconMarginEnd = R.dimen.section_categories_table_item_icon_margin_end;
                break;
        }

        // The switch stored resource ids, which are turned into pixel sizes here;
        // getDimensionPixelSize rounds and keeps any non-zero size at least one pixel.
        int iconStartMarginParam = resources.getDimensionPixelSize(iconMarginStart);
        int iconEndMarginParam = resources.getDimensionPixelSize(iconMarginEnd);

        // The compat helpers set start and end margins so they follow layout direction where the
        // platform supports it.
        MarginLayoutParamsCompat.setMarginStart(iconLayoutParams, iconStartMarginParam);
        MarginLayoutParamsCompat.setMarginEnd(iconLayoutParams, iconEndMarginParam);

        // Before Lollipop the background and click handling go on the inner backgroundButton view
        // instead of the item root. The tag must sit on the same view as the listener, because
        // onClick reads v.getTag().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            View backgroundButton = view.findViewById(R.id.backgroundButton);

            setButtonBackground(backgroundButton, style);

            backgroundButton.setOnClickListener(this);
            backgroundButton.setTag(categoryRecord.category);
        } else {
            setButtonBackground(view, style);

            view.setOnClickListener(this);
            view.setTag(categoryRecord.category);
        }

        return view;
    }

    /**
     * Splits the measured width, minus a margin on both sides of each column, equally across the
     * columns. With width 1000, margin 10 and 3 columns, 1000 − 3×20 = 940, and each child gets
     * (int)(940/3) = 313. Every child gets this width, stubs included.
     */
    private void adjustChildrenWidths() {
        int margin = getResources().getDimensionPixelOffset(R.dimen.main_screen_category_margin_right);
        int allMargins = getColumnCount() * (margin * 2);
        double containerWidthNoMargins = getMeasuredWidth() - allMargins;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getLayoutParams().width = (int) (containerWidthNoMargins / getColumnCount());
        }
    }

    /**
     * Builds row-major child indexes: cell (i, j) holds i×cols + j, matching the order in which
     * fillLayoutWithStubViews adds the stubs.
     */
    private int[][] createIndexMatrix(int rows, int cols) {
        int[] dimensions = {rows, cols};
        // Array.newInstance with both dimensions gives a fully allocated rows×cols array, the same
        // as new int[rows][cols].
        int[][] matrix = (int[][]) Array.newInstance(int.class, dimensions);

        int indexCounter = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                matrix[i][j] = indexCounter++;
            }
        }

        return matrix;
    }

    private void fillLayoutWithStubViews(int rows, int cols) {
        // Adds rows×cols stubs after any children already present; the indexes in updateFrom
        // assume these stubs start at index 0.
        int maxGridElementsNumber = rows * cols;
        for (int i = 0; i < maxGridElementsNumber; i++) {
            addView(new ViewStub(getContext()));
        }
    }

    /**
     * Builds the item background from the same button type as createButton. An unrecognized type,
     * or start_overlay without a gradient style, leaves the background unchanged.
     */
    private void setButtonBackground(@NonNull View buttonView, @NonNull Style style) {
        Context context = buttonView.getContext();

        String type = DEFAULT_STYLE_TYPE;

        Properties properties = style.getProperties();
        if (properties != null && properties.getCategoryButtonType() != null) {
            type = properties.getCategoryButtonType();
        }

        switch (type) {
            case START_OVERLAY_STYLE_TYPE:
                if (style.getGradientStyle() != null) {
                    // A rectangle goes under a gradient state list, and createLayerDrawable
                    // combines them with the start-overlay inset as the first of its four inset
                    // values and zeros for the rest.
                    StateListDrawable gradientDrawable = StyleHelper.createGradientDrawable(context, style, false,
                            true, true, false);
                    Drawable rectangleDrawable = StyleHelper.createRectangleDrawable(context, style,
                            true, true, true, true);

                    int inset = context.getResources()
                            .getDimensionPixelSize(R.dimen.section_categories_table_item_start_overlay_inset);

                    buttonView.setBackground(StyleHelper.createLayerDrawable(rectangleDrawable, gradientDrawable,
                            inset, 0, 0, 0));
                }

                break;
            case DEFAULT_WITH_SEPARATOR_STYLE_TYPE:
            // The separator variant differs from default only in icon margins and the separator
            // image; its background is built the same way.
            case DEFAULT_STYLE_TYPE:
                if (style.getGradientStyle() != null) {
                    StateListDrawable gradientDrawable = StyleHelper.createGradientDrawable(context, style, false);

                    buttonView.setBackground(gradientDrawable);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    StyleHelper.setButtonBackgroundColor(buttonView, style, true);
                } else {
                    // Two drawables come from the same resource, one per state, and each is tinted
                    // separately.
                    Drawable backgroundDrawable = getResources().getDrawable(
                            R.drawable.categories_table_item_background_white);

                    Drawable backgroundDrawablePressed = getResources().getDrawable(
                            R.drawable.categories_table_item_background_white);

                    int color = Color.parseColor(style.getBackgroundColor());

                    // MULTIPLY over a white drawable yields the filter color itself, so the normal
                    // state shows the background color and the pressed state its darker shade.
                    backgroundDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                    backgroundDrawablePressed.setColorFilter(StyleHelper.createDarkerColor(color),
                            PorterDuff.Mode.MULTIPLY);

                    StateListDrawable drawable = new StateListDrawable();
                    // StateListDrawable picks the first entry whose state set matches, so the
                    // pressed entry has to be added before the normal one.
                    drawable.addState(StyleHelper.pressedState, backgroundDrawablePressed);
                    drawable.addState(StyleHelper.normalState, backgroundDrawable);

                    buttonView.setBackground(drawable);
                }

                break;
            case DEFAULT_WITH_BORDER_STYLE_TYPE:
                // A Style carrying only the border color as its background, used to draw the
                // border rectangles.
                Style borderStyle = new Style();
                borderStyle.setBackgroundColor(style.getBorderColor());

                int borderSize = context.getResources()
                        .getDimensionPixelSize(R.dimen.section_categories_table_item_with_border_border_size);

                int imageBorderInset = context.getResources()
                        .getDimensionPixelSize(R.dimen.section_categories_table_item_with_border_image_border_inset);

                Drawable bottomBorderDrawable = StyleHelper.createRectangleDrawable(context, borderStyle,
                        true, true, true, true);
                Drawable bottomMainDrawable = StyleHelper.createRectangleDrawable(context, style,
                        true, true, true, true);

                // Each layer puts the main rectangle over a border rectangle, inset by borderSize
                // on every side so a borderSize-wide border shows around it. The bottom pair
                // passes true for all four flags, the top pair false, true, true, false.
                LayerDrawable bottomLayerDrawable = StyleHelper.createLayerDrawable(bottomBorderDrawable,
                        bottomMainDrawable, borderSize, borderSize, borderSize, borderSize);

                Drawable topBorderDrawable = StyleHelper.createRectangleDrawable(context, borderStyle,
                        false, true, true, false);
                Drawable topMainDrawable = StyleHelper.createRectangleDrawable(context, style,
                        false, true, true, false);

                LayerDrawable topLayerDrawable = StyleHelper.createLayerDrawable(topBorderDrawable,
                        topMainDrawable, borderSize, borderSize, borderSize, borderSize);

                // The top pair is layered over the bottom pair, offset by imageBorderInset as the
                // first inset value and zero for the others.
                buttonView.setBackground(StyleHelper.createLayerDrawable(bottomLayerDrawable, topLayerDrawable,
                        imageBorderInset, 0, 0, 0));

                break;
        }
    }
}
