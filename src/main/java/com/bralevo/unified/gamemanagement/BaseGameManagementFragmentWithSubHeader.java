/*
 * Abstract base for game management screens, built around a storage bar with a four-entry legend:
 * other data, games, marked, and free space. onViewCreated binds the shared layout and styles it
 * from the Style tree that the subclass returns from getConfigStyle. The bar colors, legend dots
 * and labels are applied only when a memory bar style is present. After the view exists, a
 * subclass calls setSizes to fill in the byte values and bar sections, then animateProgress to
 * reveal the bar. setDependFooterView links the footer to the app bar. Every view field is null
 * until onViewCreated has run.
 */
package com.bralevo.unified.gamemanagement;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.ui.IView;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.LoadingView;
import com.bralevo.unified.view.MultipleProgressView;

public abstract class BaseGameManagementFragmentWithSubHeader<P extends HeaderContract.Presenter, N extends HeaderContract.Navigator>
        extends HeaderFragment<P, N>
        implements IView {

    /**
     * Keys used with Style.getContentStyle to find child styles in the screen's configuration
     * tree; the two label keys are looked up under DISK_USAGE_DISKUSAGE.
     */
    public static final String PROGRESS_PROGRESS = "progress:progress";
    /*
    Disk Usage Screen Styles names:*/
    public static final String MEMORY_BAR_MEMORYBAR = "memory_bar:memorybar";
    public static final String DISK_USAGE_DISKUSAGE = "disk_usage:diskusage";
    public static final String MEMORY_TEXT = "label:memory_text";
    public static final String MEMORY_VALUE = "label:memory_value";

    /**
     * All view fields below are bound in onViewCreated, so subclasses may use them only after that
     * call.
     */
    protected MultipleProgressView progressView;
    protected TextView textViewValue1;
    protected TextView textViewValue2;
    protected TextView textViewValue3;
    protected TextView textViewValue4;
    protected Guideline guideline3;
    protected View storageGroup3;
    protected LoadingView loadingView;
    protected View controls;
    protected FooterCoordinatorLayout footerCoordinatorLayout;
    protected AppBarLayout appBarLayout;

    @Override
    protected MiddleLayer getMiddle() {
        // Casts the hosting activity's application to LobbyApplication; this needs an attached
        // activity.
        return ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_game_manager_base, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressView = (MultipleProgressView) view.findViewById(R.id.multipleProgressView);
        textViewValue1 = (TextView) view.findViewById(R.id.textView1Value);
        textViewValue2 = (TextView) view.findViewById(R.id.textView2Value);
        textViewValue3 = (TextView) view.findViewById(R.id.textView3Value);
        textViewValue4 = (TextView) view.findViewById(R.id.textView4Value);
        storageGroup3 = view.findViewById(R.id.group3);
        guideline3 = (Guideline) view.findViewById(R.id.guideline3);
        headerView.setTitle(I18N.get("LOBBY_GAME_MANAGEMENT_SCREEN_TITLE"));

        // The subclass must return a non-null Style here, because it is dereferenced right away
        // and again after the if block.
        final Style screenStyle = getConfigStyle();
        // Setup progress colors
        Style memoryBarStyle = screenStyle.getContentStyle(MEMORY_BAR_MEMORYBAR);
        // Without a memory bar style the whole block is skipped, so bar colors, legend dots,
        // legend texts and label styles keep their layout defaults.
        if (memoryBarStyle != null) {
            final Properties properties = memoryBarStyle.getProperties();
            // Color slots map 1 to other, 2 to games, 3 to marked and 4 to free. Color.parseColor
            // accepts strings such as "#RRGGBB" and throws IllegalArgumentException for anything
            // it cannot parse, so a bad config value fails here.
            String colorOther = properties.getColor1();
            String colorGames = properties.getColor2();
            String colorMarked = properties.getColor3();
            String colorFree = properties.getColor4();
            // Free space has no section of its own; its color goes on the bar background, and only
            // the other three colors go to setColors.
            progressView.setBackgroundColor(Color.parseColor(colorFree));
            progressView.setColors(Color.parseColor(colorOther),
                    Color.parseColor(colorGames),
                    Color.parseColor(colorMarked));
            progressView.setCornerRadius(AndroidUtils.dpToPixels(getContext(), memoryBarStyle.getViewCornerRadius()));

            // Each legend dot takes the same color as its bar part, so dot N and label N describe
            // the Nth color slot.
            TextView label1 = (TextView) findViewById(R.id.textView1);
            TextView label2 = (TextView) findViewById(R.id.textView2);
            TextView label3 = (TextView) findViewById(R.id.textView3);
            TextView label4 = (TextView) findViewById(R.id.textView4);
            View dot1 = findViewById(R.id.view1);
            View dot2 = findViewById(R.id.view2);
            View dot3 = findViewById(R.id.view3);
            View dot4 = findViewById(R.id.view4);
            dot1.setBackgroundColor(Color.parseColor(colorOther));
            dot2.setBackgroundColor(Color.parseColor(colorGames));
            dot3.setBackgroundColor(Color.parseColor(colorMarked));
            dot4.setBackgroundColor(Color.parseColor(colorFree));

            label1.setText(I18N.get("LOBBY_GAME_MANAGEMENT_STORAGE"));
            label2.setText(I18N.get("LOBBY_GAME_MANAGEMENT_GAMES"));
            label3.setText(I18N.get("LOBBY_GAME_MANAGEMENT_MARKED"));
            label4.setText(I18N.get("LOBBY_GAME_MANAGEMENT_FREE_SPACE"));
            // The disk usage child style is dereferenced without a null check, so a config that
            // has a memory bar style must also define DISK_USAGE_DISKUSAGE.
            Style labelStyle = screenStyle.getContentStyle(DISK_USAGE_DISKUSAGE).getContentStyle(MEMORY_TEXT);
            StyleHelper.applyLabelStyle(label1, labelStyle);
            StyleHelper.applyLabelStyle(label2, labelStyle);
            StyleHelper.applyLabelStyle(label3, labelStyle);
            StyleHelper.applyLabelStyle(label4, labelStyle);

            labelStyle = screenStyle.getContentStyle(DISK_USAGE_DISKUSAGE).getContentStyle(MEMORY_VALUE);
            StyleHelper.applyLabelStyle(textViewValue1, labelStyle);
            StyleHelper.applyLabelStyle(textViewValue2, labelStyle);
            StyleHelper.applyLabelStyle(textViewValue3, labelStyle);
            StyleHelper.applyLabelStyle(textViewValue4, labelStyle);
        }

        loadingView = (LoadingView) findViewById(R.id.loadingView);
        controls = findViewById(R.id.storage_bar);
        footerCoordinatorLayout = (FooterCoordinatorLayout) findViewById(R.id.footer_coordinator_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);

        // The loading indicator spins without a known percentage.
        loadingView.getProgressView().setIndeterminate(true);

        StyleHelper.applyViewStyle(getView(), screenStyle);
        Style progressStyle = screenStyle.getContentStyle(PROGRESS_PROGRESS);
        // The progress style is optional; if it is absent, the loading view keeps its default
        // look.
        if (progressStyle != null) {
            loadingView.getProgressView().applyStyle(progressStyle);
        }
    }

    /**
     * Uses fields bound in onViewCreated, so it must be called after the view is created.
     */
    protected void setDependFooterView(View view) {
        footerCoordinatorLayout.setDependantChildView(view);
        footerCoordinatorLayout.setDependency(appBarLayout);
    }

    /**
     * Text values and bar sections use different inputs. The games label shows games, while the
     * bar draws gamesVisual. Free appears only as text; on the bar it is covered by the background
     * color. The total is set before the sections are. Example: setSizes(100, 30, 40, 20, 10, 20)
     * labels games with 40 but draws a games section of 20.
     */
    public void setSizes(long total, long other, long games, long gamesVisual, long marked, long free) {
        progressView.setTotal(total);
        textViewValue1.setText(AndroidUtils.readableFileSize(other));
        textViewValue2.setText(AndroidUtils.readableFileSize(games));
        textViewValue3.setText(AndroidUtils.readableFileSize(marked));
        textViewValue4.setText(AndroidUtils.readableFileSize(free));
        progressView.setSections(other, gamesVisual, marked);
    }

    public void animateProgress() {
        // ObjectAnimator finds the properties by name through setOpenPosition(float) and
        // setAlphaCustom(float). With only the end value 1f, openPosition starts from its getter,
        // while alpha always runs from 0 to 1.
        ObjectAnimator animation = ObjectAnimator.ofFloat(progressView, "openPosition", 1f);
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(progressView, "alphaCustom", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(animation).with(alphaAnimation);
        // Both animations run together and share the 600 ms duration.
        set.setDuration(600);
        set.start();
    }

    /**
     * Called during onViewCreated and must return the screen's Style tree, not null.
     */
    protected abstract Style getConfigStyle();
}
