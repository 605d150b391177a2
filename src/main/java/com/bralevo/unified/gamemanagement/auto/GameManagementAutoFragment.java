/*
 * Shows storage usage and the automatic removal settings: a switch that turns removal on or off
 * and a seek bar that chooses how many weeks to keep games. The fragment inflates its layout into
 * the base container, styles each element from the screen's config style, and forwards switch
 * changes and user-driven seek bar changes to the presenter. The presenter calls
 * setAutoRemovalState and setAutoRemovalStatus to move the controls. The seek bar works in offsets
 * from the configured minimum, while the presenter deals in whole week counts.
 */
package com.bralevo.unified.gamemanagement.auto;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.gamemanagement.BaseGameManagementFragmentWithSubHeader;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.utils.StyleHelper;

import java.util.Map;
import java.util.TreeMap;

public class GameManagementAutoFragment extends BaseGameManagementFragmentWithSubHeader<GameManagementAutoContract.Presenter, GameManagementAutoContract.Navigator>
        implements GameManagementAutoContract.View {

    private String seekBarValuePattern;

    /**
     * Text next to the seek bar showing the current period; its enabled state follows the switch.
     */
    private TextView seekBarValue;

    /**
     * Scroll root of the inflated content, handed to setDependFooterView.
     */
    private NestedScrollView rootView;

    /**
     * Id of label element that displays the setting item text.
     */
    private static final String LABEL_SWITCH_ID = "label:item_switch_label";

    /**
     * Id of label element that displays the setting item top description.
     */
    private static final String LABEL_TITTLE_ID = "label:item_top_label";

    /**
     * Id of label element that displays description next seek bar.
     */
    private static final String LABEL_SEEK_ID = "label:item_seek_label";

    /**
     * Id of label element that displays bottom description.
     */
    private static final String LABEL_DESCRIPTION_ID = "label:item_bottom_label";

    /**
     * Id of label element that displays seek value
     */
    private static final String SEEK_VALUE = "label:seek_value";

    /**
     * Id of switch element.
     */
    private static final String SWITCH_ID = "switch:use_auto_removing";

    /**
     * Id of seek bar element.
     */
    private static final String SEEK_BAR_ID = "seekbar:game_limit_seekbar";

    /**
     * Id of separator element.
     */
    private static final String SEPARATOR = "separator:separator_";

    /**
     * Id of settings icon element.
     */
    private static final String ICON_ID = "imageview:icon_switch";

    /**
     * Config style of this screen.
     */
    private static final String SCREEN_CONFIG_STYLE = "screen_game_management_auto:game_management_automatically";

    private SwitchCompat switchButton;
    private SeekBar seekBar;

    /**
     * Builds the screen through the header builder, with a back button and without search.
     */
    public static GameManagementAutoFragment newInstance() {
        return new GameManagementAutoFragment.Builder()
                .withBack()
                .noSearch()
                .build();
    }

    @Override
    protected GameManagementAutoContract.Presenter createPresenter(Bundle savedInstanceState) {
        // The middle layer is taken from the LobbyApplication instance, so getActivity must return
        // an attached activity here.
        MiddleLayer middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        return new GameManagementAutoPresenter(this, navigator, middleLayer);
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return SCREEN_CONFIG_STYLE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base fragment's view is what gets returned; this screen's own layout is inflated
        // separately and added into its R.id.container_fragment.
        View superView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragmant_game_management_auto, container, false);
        ViewGroup containerView = superView.findViewById(R.id.container_fragment);
        containerView.addView(view);
        rootView = view.findViewById(R.id.rootView);
        switchButton = view.findViewById(R.id.switcher);
        seekBar = view.findViewById(R.id.seek_bar);
        seekBarValue = view.findViewById(R.id.seek_value);
        // Both controls start disabled and are enabled only once the switch is checked, either by
        // the user or by setAutoRemovalStatus.
        seekBar.setEnabled(false);
        seekBarValue.setEnabled(false);
        return superView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Style styles = getMiddle().getLobbyRepository().getCommonStyles().getConfigStyle(getConfigType());
        seekBarValuePattern = I18N.get("LOBBY_GAME_MANAGEMENT_AUTO_REMOVAL_SEEK_BAR_VALUE");
        // No delimiters are defined for this screen, so an empty map goes to applySeekBarStyle.
        Map<Integer, String> delimiters = new TreeMap<>();
        StyleHelper.applyLabelStyle((TextView) view.findViewById(R.id.settings_item_text), styles.getContentStyle(LABEL_SWITCH_ID));
        StyleHelper.applyLabelStyle((TextView) view.findViewById(R.id.description_top), styles.getContentStyle(LABEL_TITTLE_ID));
        StyleHelper.applyLabelStyle((TextView) view.findViewById(R.id.description_seek), styles.getContentStyle(LABEL_SEEK_ID));
        StyleHelper.applyLabelStyle((TextView) view.findViewById(R.id.description_bottom), styles.getContentStyle(LABEL_DESCRIPTION_ID));
        StyleHelper.applyLabelStyle(seekBarValue, styles.getContentStyle(SEEK_VALUE));
        StyleHelper.applySwitchStyle(switchButton, styles.getContentStyle(SWITCH_ID));
        StyleHelper.applyImageStyle((ImageView) view.findViewById(R.id.settings_item_icon), styles.getContentStyle(ICON_ID));
        StyleHelper.applySeekBarStyle(seekBar, styles.getContentStyle(SEEK_BAR_ID), delimiters);
        StyleHelper.applyViewStyle(findViewById(R.id.separator), styles.getContentStyle(SEPARATOR));
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.setTitle(I18N.get("LOBBY_MENU_GAME_MANAGEMENT_AUTO"));
        // Hides the third storage group and moves guideline3 to the middle, adapting the inherited
        // storage layout to this screen.
        storageGroup3.setVisibility(View.GONE);
        guideline3.setGuidelinePercent(0.5f);
        // The seek bar range starts at zero, so its maximum is the span between the configured
        // limits; for example, a minimum of 1 and a maximum of 12 weeks gives a max of 11.
        seekBar.setMax(getMiddle().getRepository().getAutoremovalConfig().getMaxValue() - getMiddle().getRepository().getAutoremovalConfig().getMinValue());
        // The user's toggle is saved through the presenter and enables or disables the seek bar
        // and its value label together.
        switchButton.setOnCheckedChangeListener((compoundButton, check) -> {
            presenter.setAutoRemovalStatus(check);
            seekBar.setEnabled(check);
            seekBarValue.setEnabled(check);
        });
        setDependFooterView(rootView);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded; progress set by setAutoRemovalState arrives with
                // fromUser false, which stops the presenter's update from looping back. The offset
                // is undone here, so progress 3 with a minimum of 1 sends 4 weeks.
                if (fromUser) {
                    presenter.setAutoRemovalValue(progress + getMiddle().getRepository().getAutoremovalConfig().getMinValue());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected Style getConfigStyle() {
        return getMiddle().getLobbyRepository().getCommonStyles().getConfigStyle(SCREEN_CONFIG_STYLE);
    }

    /**
     * Applies the stored on/off state to the switch and both seek bar controls; a state change
     * from setChecked also reaches the listener set in onViewCreated.
     */
    @Override
    public void setAutoRemovalStatus(boolean isAutoRemoval) {
        switchButton.setChecked(isAutoRemoval);
        seekBarValue.setEnabled(isAutoRemoval);
        seekBar.setEnabled(isAutoRemoval);
    }

    @Override
    public void setAutoRemovalState(boolean isAutoRemoval, int weeks, String text) {
        switchButton.setChecked(isAutoRemoval);
        // Converts a week count back into a seek bar offset, so 4 weeks with a minimum of 1 sets
        // progress 3, then shows the already formatted label text.
        seekBar.setProgress(weeks - getMiddle().getRepository().getAutoremovalConfig().getMinValue());
        seekBarValue.setText(text);
    }

    /**
     * Supplies the concrete fragment to the shared header builder used by newInstance.
     */
    public static class Builder extends HeaderFragment.Builder<GameManagementAutoFragment> {

        @Override
        protected GameManagementAutoFragment createFragment() {
            return new GameManagementAutoFragment();
        }
    }
}
