/*
 * Shows categories as pages of a fixed grid inside a ViewPager, with an indicator of dots.
 * onFinishInflate reads the grid size from resources, finds the pager and dots and installs the
 * pager adapter, so the view must be inflated from its layout, as newInstance does, before
 * setOnCategoryClickListener or updateFrom is called. updateFrom drops categories without games
 * and gives each remaining one a style cycled from the menu style's color, border, gradient and
 * image lists. It then splits them into pages of columns times rows and hands the pages to the
 * adapter. The whole view is hidden when nothing is left, and the dots are shown only for more
 * than one page.
 */
package com.bralevo.unified.main.categories.table;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.GradientStyle;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.bannerview.BannersIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class CategoriesTableView extends LinearLayout {

    private static final String TAG = CategoriesTableView.class.getSimpleName();

    private CategoriesAdapter adapter;
    private ViewPager pager;
    private BannersIndicatorView dots;
    private int numColumns;
    private int numRows;
    private int verticalPadding;
    /**
     * Set by updateFrom and read by applyStyle. It has package visibility.
     */
    Style categoriesMenuStyle;

    private static final String STYLE_BUTTON_SEPARATOR = "category_button_separator";

    /**
     * The layout's root must be this class or the cast fails. attachToRoot is false, so adding the
     * view to a parent is left to the caller.
     */
    public static CategoriesTableView newInstance(Context ctx, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        return (CategoriesTableView) inflater
                .inflate(R.layout.view_categories_top_bar, parent, false);
    }

    public CategoriesTableView(Context context) {
        super(context);
    }

    public CategoriesTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoriesTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Resources resources = getResources();
        numColumns = resources.getInteger(R.integer.sections_categories_table_column_count);
        numRows = resources.getInteger(R.integer.sections_categories_table_row_count);

        verticalPadding =
                resources.getDimensionPixelOffset(R.dimen.section_categories_table_top_margin);

        pager = (ViewPager) findViewById(R.id.view_sections_pager);
        dots = (BannersIndicatorView) findViewById(R.id.view_sections_dots);

        // The adapter only exists from here on, so setting a listener or updating before inflation
        // has finished would find no adapter.
        pager.setAdapter(adapter = new CategoriesAdapter());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset,
                                       int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot in step with the page the user swiped to.
                dots.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        adapter.setOnCategoryClickListener(listener);
    }

    public void updateFrom(List<Category> categories, Style categoriesMenuStyle) {
        // Must be stored before splitCategoriesToPages, because applyStyle reads this field rather
        // than a parameter.
        this.categoriesMenuStyle = categoriesMenuStyle;
        StyleHelper.applyViewStyle(this, categoriesMenuStyle);
        List<CategoryPage> pages = splitCategoriesToPages(categories);

        // Pages are empty when the input is empty or no category has games. The whole view is then
        // gone and the adapter keeps its previous pages.
        if (pages.isEmpty()) {
            Logger.i(TAG, "Pages for categories is empty: " + categories);
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        adapter.updateFrom(pages);

        // With several pages the dots take the bottom space, so padding is cleared. A single page
        // hides the dots and pads the bottom by the table's top-margin dimension instead.
        if (pages.size() > 1) {
            dots.setBannersCount(pages.size());
            // Reset dots selected position that may be invalid after update
            dots.setSelected(0);
            dots.setVisibility(View.VISIBLE);
            setPadding(0, 0, 0, 0);
        } else {
            dots.setVisibility(View.GONE);
            setPadding(0, 0, 0, verticalPadding);
        }

        adjustPagerSize();
    }

    private List<CategoryPage> splitCategoriesToPages(List<Category> categories) {
        List<CategoryPage> pages = new ArrayList<>();
        List<Category> filtered = filterVisibleCategories(categories);
        List<CategoryPage.CategoryRecord> categoryRecords = applyStyle(filtered);

        // For example, 4 columns by 2 rows gives 8 per page. 19 visible categories give ceil(19/8)
        // = 3 pages: the last starts at 16 and ends at min(24, 19) = 19, holding 3 records.
        int itemsOnPage = numColumns * numRows;
        int pages_num = (int) Math.ceil((double) filtered.size() / (double) itemsOnPage);

        for (int i = 0; i < pages_num; i++) {
            int pageStart = i * itemsOnPage;
            // This is the exclusive end index, clamped for the last, partly filled page. subList
            // returns a view, so the pages share categoryRecords as their backing list.
            int pageOffset = Math.min(pageStart + itemsOnPage, categoryRecords.size());

            List<CategoryPage.CategoryRecord> pageCategories =
                    categoryRecords.subList(pageStart, pageOffset);

            pages.add(new CategoryPage(numRows, numColumns, pageCategories));
        }

        return pages;
    }

    private List<Category> filterVisibleCategories(List<Category> categories) {
        List<Category> result = new ArrayList<>(categories.size());

        for (Category c : categories) {
            // Categories whose game list is empty are dropped. getGames must return a non-null
            // list.
            if (!c.getGames().isEmpty()) {
                result.add(c);
            }
        }

        return result;
    }

    private List<CategoryPage.CategoryRecord> applyStyle(List<Category> categories) {
        List<CategoryPage.CategoryRecord> categoryRecords = new ArrayList<>();

        // The button color and category image lists must be non-empty, since each index below is
        // taken modulo their size. The border and gradient lists may be null or empty.
        Properties properties = categoriesMenuStyle.getProperties();
        List<String> stringColors = properties.getButtonColors();
        List<String> stringBorderColors = properties.getButtonBorderColors();
        List<GradientStyle> gradientStyles = properties.getGradientStyleList();
        List<String> categoryImages = properties.getCategoryImages().getOrderedContent();

        // One Properties instance is shared by every item style and carries only the button type,
        // when the menu style defines one.
        Properties itemProperties = new Properties();
        String categoryButtonStyle = properties.getCategoryButtonType();
        if (categoryButtonStyle != null) {
            itemProperties.setCategoryButtonType(categoryButtonStyle);
        }

        Style categoryButtonSeparatorStyle =
                categoriesMenuStyle.getContentStyle(STYLE_BUTTON_SEPARATOR);


        for (int i = 0; i < categories.size(); i++) {
            // Colors cycle over the categories. With 3 colors, category 4 gets color 4 % 3 = 1.
            // Borders, gradients and images cycle the same way, each by the length of its own
            // list.
            int colorPosition = i % stringColors.size();
            int borderColorPosition;

            if (stringBorderColors != null && !stringBorderColors.isEmpty()) {
                borderColorPosition = i % stringBorderColors.size();
            } else {
                // -1 marks that there are no border colors. The border is then not set on the item
                // style.
                borderColorPosition = -1;
            }

            // An empty or missing gradient list leaves the gradient unset.
            int gradientPosition = gradientStyles != null && !gradientStyles.isEmpty()
                    ? i % gradientStyles.size() : -1;
            int imagePosition = i % categoryImages.size();

            // Each category gets its own Style constructed from the menu's "button:category"
            // content style, so per-item colors and images are set on separate objects.
            Style itemStyle = new Style(categoriesMenuStyle.getContentStyle("button:category"));
            itemStyle.setBackgroundColor(stringColors.get(colorPosition));
            itemStyle.setButtonImage(categoryImages.get(imagePosition));

            if (stringBorderColors != null && !stringBorderColors.isEmpty()) {
                itemStyle.setBorderColor(stringBorderColors.get(borderColorPosition));
            }

            if (gradientPosition >= 0) {
                itemStyle.setGradientStyle(gradientStyles.get(gradientPosition));
            }

            // The separator style is attached to each button only when the menu style defines one.
            if (categoryButtonSeparatorStyle != null) {
                itemStyle.addContentStyle(STYLE_BUTTON_SEPARATOR, categoryButtonSeparatorStyle);
            }

            itemStyle.setProperties(itemProperties);

            categoryRecords.add(
                    new CategoryPage.CategoryRecord(categories.get(i), itemStyle));

        }

        return categoryRecords;
    }

    private void adjustPagerSize() {
        int categoryHeight =
                getResources().getDimensionPixelSize(R.dimen.section_categories_table_height);
        int topMargin =
                getResources().getDimensionPixelSize(R.dimen.section_categories_table_top_margin);
        // The height is rows times (tile height plus top margin). For example, 2 rows of 100 px
        // with a 10 px margin give 220 px. It is fixed by the row count, whatever number of
        // categories the current page holds.
        pager.getLayoutParams().height = numRows * (categoryHeight + topMargin);
    }
}
