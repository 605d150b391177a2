/*
 * Shows the app's version details on an about screen that has a back button and no search.
 * createPresenter takes the shared middle layer from the application and hands it to
 * AboutPresenter. onViewCreated reads this screen's style from that same field, so createPresenter
 * must have run first, because it is the only place the field is set. All five text views get one
 * shared label style, and showInfo fills four of them with localized prefixes.
 */
package com.bralevo.unified.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.lobby.model.AboutInfo;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.utils.StyleHelper;

import java.util.Locale;

public class AboutFragment extends HeaderFragment<AboutContract.Presenter, AboutContract.Navigator> implements AboutContract.View {

    /**
     * Key of the content style within this screen's style that every label on the screen uses.
     */
    public static final String LABEL_ABOUT_TEXT = "label:about_text";
    private TextView versionNumberView;
    private TextView dateView;
    private TextView buildVersionView;
    private TextView assetsVersionView;
    private TextView componentsVersion;
    private MiddleLayer middleLayer;
    private NestedScrollView nestedScrollView;
    private FooterCoordinatorLayout footerCoordinatorLayout;
    private AppBarLayout appBarLayout;

    /**
     * Chains withBack() and noSearch() before build(), which obtains the instance through
     * Builder.createFragment.
     */
    public static AboutFragment newInstance() {
        return new Builder().withBack().noSearch().build();
    }

    @Override
    protected AboutContract.Presenter createPresenter(Bundle savedInstanceState) {
        // Keeps this fragment instance alive across activity recreation, so fields such as
        // middleLayer survive configuration changes.
        setRetainInstance(true);
        middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        return new AboutPresenter(this, navigator, middleLayer);
    }

    private static final String STYLE_CONFIG_TYPE = "screen_about:about";

    @Nullable
    @Override
    protected String getConfigType() {
        return STYLE_CONFIG_TYPE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The common styles must define this config type, because getContentStyle is later called
        // on the result with no null check.
        Style screenStyle = middleLayer.getLobbyRepository().getCommonStyles().getConfigStyle(STYLE_CONFIG_TYPE);
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.setTitle(I18N.get("LOBBY_ABOUT_SCREEN_TITLE"));

        versionNumberView= (TextView) findViewById(R.id.version_number);
        buildVersionView= (TextView) findViewById(R.id.build_version);
        assetsVersionView= (TextView) findViewById(R.id.assets_version);
        this.dateView= (TextView) findViewById(R.id.date);
        componentsVersion= (TextView) findViewById(R.id.componentsVersion);

        // One style object is applied to every label, so the labels look alike and any per-label
        // difference has to come from the layout.
        Style textStyle = screenStyle.getContentStyle(LABEL_ABOUT_TEXT);
        StyleHelper.applyLabelStyle(versionNumberView, textStyle);
        StyleHelper.applyLabelStyle(buildVersionView, textStyle);
        StyleHelper.applyLabelStyle(assetsVersionView, textStyle);
        StyleHelper.applyLabelStyle(dateView, textStyle);
        StyleHelper.applyLabelStyle(componentsVersion, textStyle);

        appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        nestedScrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        footerCoordinatorLayout = (FooterCoordinatorLayout) findViewById(R.id.footer_coordinator_layout);

        // Links the footer layout to the scroll view and the app bar, so the footer can react to
        // their scrolling.
        footerCoordinatorLayout.setDependantChildView(nestedScrollView);
        footerCoordinatorLayout.setDependency(appBarLayout);

    }

    @Override
    public String getScreenName() {
        return "about";
    }

    @Override
    public void showInfo(AboutInfo aboutInfo) {
        versionNumberView.setText(String.format("%s: %s", I18N.get("ABOUT_SCREEN_VERSION_NUMBER"),  aboutInfo.getVersionName()));
        // "%d" requires an integral build number. For example, with a label of "Build" and a
        // number of 42 the text reads "Build: 42", with digits formatted for the default locale.
        buildVersionView.setText(String.format(Locale.getDefault(), "%s: %d", I18N.get("ABOUT_SCREEN_BUILD_VERSION"),  aboutInfo.getBuildNumber()));
        assetsVersionView.setText(String.format("%s: %s", I18N.get("ABOUT_SCREEN_ASSETS_VERSION"), aboutInfo.getAssetsVersion()));
        dateView.setText(String.format("%s: %s", I18N.get("ABOUT_SCREEN_DATE"),  aboutInfo.getDate()));
        // The components line is hidden every time info is shown, even though it is styled in
        // onViewCreated.
        componentsVersion.setVisibility(View.GONE);
    }

    /**
     * Only supplies the concrete fragment; arguments such as back and search flags come from the
     * base builder.
     */
    public static class Builder extends HeaderFragment.Builder<AboutFragment> {
        @Override
        protected AboutFragment createFragment() {
            return new AboutFragment();
        }
    }
}
