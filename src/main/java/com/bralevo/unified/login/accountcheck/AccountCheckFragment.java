/*
 * Shows the account check screen: a logo, an explanation text and yes and no buttons, each styled
 * from the "account_check" config style and labelled through I18N. Both clicks go straight to the
 * presenter. The presenter gets this fragment's target fragment as the receiver of the answer, so
 * the screen that opens this one must set itself as target and implement TargetNavigator.
 */
package com.bralevo.unified.login.accountcheck;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.utils.StyleHelper;

public class AccountCheckFragment extends HeaderFragment<AccountCheckContract.Presenter, HeaderContract.Navigator> implements AccountCheckContract.View {

    /**
     * Content style keys within the "account_check" config style.
     */
    private static final String STYLE_LOGO = "logo";
    private static final String STYLE_INFO_LABEL = "info_label";
    private static final String YES_BUTTON = "yes_button";
    private static final String NO_BUTTON = "no_button";

    public static AccountCheckFragment newInstance() {

        // Opens with a back button and no search in the header.
        return new Builder().withBack().noSearch().build();
    }

    @Override
    protected AccountCheckContract.Presenter createPresenter(Bundle savedInstanceState) {
        // The target fragment is cast to TargetNavigator, so a target of any other type throws
        // ClassCastException here.
        return new AccountCheckPresenter(this, navigator, (AccountCheckContract.TargetNavigator) getTargetFragment());
    }

    @Override
    protected @Nullable
    String getConfigType() {
        return "account_check";
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_account_check, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the same key as getConfigType; each element then looks up its own content style by
        // key.
        Style screenStyle = getMiddle().getRepository().getCommonStyles().getConfigStyle("account_check");
        ImageView loginLogo = (ImageView) findViewById(R.id.login_logo);
        StyleHelper.applyImageStyle(loginLogo, screenStyle.getContentStyle(STYLE_LOGO));
        TextView explanationText = (TextView) findViewById(R.id.login_explanation_text);
        explanationText.setText(I18N.get("LOBBY_LOGIN_ACCOUNT_CHECK_TEXT"));
        StyleHelper.applyLabelStyle(explanationText, screenStyle.getContentStyle(STYLE_INFO_LABEL));
        Button yesButton = (Button) findViewById(R.id.yes_btn);
        Button noButton = (Button) findViewById(R.id.no_btn);
        StyleHelper.applyButtonStyle(yesButton, screenStyle.getContentStyle(YES_BUTTON));
        StyleHelper.applyButtonStyle(noButton, screenStyle.getContentStyle(NO_BUTTON));

        yesButton.setText(I18N.get("LOBBY_POPUP_YES"));
        noButton.setText(I18N.get("LOBBY_POPUP_NO"));

        // The buttons keep no state; the presenter decides what a click does.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.yesClicked();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.noClicked();
            }
        });
    }

    /**
     * Supplies the concrete fragment to the base builder, which newInstance configures and builds.
     */
    private static class Builder extends HeaderFragment.Builder<AccountCheckFragment> {

        @Override
        protected AccountCheckFragment createFragment() {
            return new AccountCheckFragment();
        }
    }
}
