/*
 * Builds the lobby sub-header as a vertical stack of header strips chosen by configuration. Four
 * view holders are created up front and kept in a map under the element ids that config sections
 * use, but only those named by a section are attached, in section order. User-state pushes touch
 * only the stored sections, so they change nothing until applyConfig has run. initHeader applies
 * the current user state and balance setting, subscribes to later changes of both, and resets
 * every holder. The subscriptions are released when the view leaves the window.
 */
package com.bralevo.unified.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.Section;
import com.bralevo.middle.settings.Settings;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.commons.model.filter.Filter;
import com.bralevo.unified.header.subheader.HeaderViewHolder;
import com.bralevo.unified.header.subheader.LoginHeaderViewHolder;
import com.bralevo.unified.header.subheader.SearchHeaderViewHolder;
import com.bralevo.unified.header.subheader.SearchUserHeaderViewHolder;
import com.bralevo.unified.header.subheader.UserStateView;
import com.bralevo.unified.main.OnSearchListener;
import com.bralevo.unified.utils.SectionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class SubHeaderView extends LinearLayout {

    /**
     * Sections from the latest applyConfig call; while this is still empty, setUserState finds
     * nothing to update.
     */
    private List<Section> sections = new ArrayList<>();
    /**
     * Filled once during inflation and never changed, so holders that config does not name stay
     * detached but still receive every listener and show/hide call below.
     */
    private Map<String, HeaderViewHolder> views = new HashMap<>();
    /**
     * Created in initHeader and released in onDetachedFromWindow; they stay null until initHeader
     * runs.
     */
    private Subscription userStateSubscription, settingsChangeSubscription;
    private OnSearchListener searchListener;
    /**
     * Cached by getBalanceView after the first successful lookup.
     */
    private View balanceView;

    public SubHeaderView(Context context) {
        super(context);
        inflate();
    }

    public SubHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public SubHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Each holder's view is inflated with attachToRoot false, so it has no parent yet and
     * applyConfig alone decides which strips appear and in what order; the map keys must equal the
     * element ids sent in section config.
     */
    private void inflate(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.subheader_view_layout, this);
        views.put("login_header_view", inflateLayout1(inflater));
        views.put("search_header_view", inflateLayout6(inflater));
        views.put("login_header_view_type_2", inflateLoginLayoutType2(inflater));
        views.put("search_user_header_view", inflateSearchUserLayout(inflater));
    }

    private HeaderViewHolder inflateLayout1(LayoutInflater inflater){
        View loginView = inflater.inflate(R.layout.sub_header_layout_1, this, false);
        return new LoginHeaderViewHolder(loginView);
    }


    private HeaderViewHolder inflateLoginLayoutType2(LayoutInflater inflater) {
        View loginViewType2 = inflater.inflate(R.layout.sub_header_layout_login_2, this, false);
        return new LoginHeaderViewHolder(loginViewType2);
    }

    /**
     * The search callback reads searchListener when a search happens, not when the holder is
     * built, so setSearchListener may be called after inflation; with no listener set, searches
     * are dropped.
     */
    private HeaderViewHolder inflateLayout6(LayoutInflater inflater){
        final View headerLayout6 = inflater.inflate(R.layout.sub_header_layot_6, this, false);
        return new SearchHeaderViewHolder(headerLayout6, new OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                if(searchListener != null){
                    searchListener.onSearch(keyword);
                }
            }
        });
    }

    /**
     * A click here reports onSearch with a null keyword, which callers can tell apart from a typed
     * search that always passes the field text.
     */
    private HeaderViewHolder inflateSearchUserLayout(@NonNull LayoutInflater inflater){
        View headerSearchUserView = inflater.inflate(R.layout.sub_header_layout_search_user, this, false);
        return  new SearchUserHeaderViewHolder(headerSearchUserView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchListener != null){
                    searchListener.onSearch(null);
                }
            }
        });
    }

    public void setSearchListener(OnSearchListener listener){
        this.searchListener = listener;
    }

    /**
     * Every UserStateView holder gets the same listener, covering both login layouts whether or
     * not config attached them.
     */
    public void setLoginButtonListener(OnClickListener listener){
        for (HeaderViewHolder viewHolder : views.values()) {
            if(viewHolder instanceof UserStateView){
                ((UserStateView)viewHolder).setLoginButtonListener(listener);
            }
        }
    }

    public void setJoinNowButtonListener(OnClickListener listener){
        for (HeaderViewHolder viewHolder : views.values()) {
            if(viewHolder instanceof UserStateView){
                ((UserStateView)viewHolder).setJoinNowButtonListener(listener);
            }
        }
    }

    public void setDepositButtonListener(OnClickListener listener){
        for (HeaderViewHolder viewHolder : views.values()) {
            if(viewHolder instanceof UserStateView){
                ((UserStateView)viewHolder).setDepositButtonListener(listener);
            }
        }
    }

    public void setShowBalancePopupListener(OnClickListener listener){
        for (HeaderViewHolder viewHolder : views.values()) {
            if(viewHolder instanceof UserStateView){
                ((UserStateView)viewHolder).setShowBalancePopupListener(listener);
            }
        }
    }

    public void hideBalancePopupButtons(){
        for (HeaderViewHolder viewHolder : views.values()) {
            if (viewHolder instanceof UserStateView) {
                ((UserStateView) viewHolder).hideBalancePopupButtons();
            }
        }
    }

    public void hideDepositButton(){
        for (HeaderViewHolder viewHolder : views.values()) {
            if(viewHolder instanceof UserStateView){
                ((UserStateView)viewHolder).hideDepositButton();
            }
        }
    }

    /**
     * Affects only the search-user holder; the login holders are left untouched.
     */
    public void setSearchUserLoggedOutButtonsEnables(boolean isEnabled){
        for (HeaderViewHolder viewHolder : views.values()) {
            if(viewHolder instanceof SearchUserHeaderViewHolder){
                ((SearchUserHeaderViewHolder)viewHolder).setLoggedOutEnabled(isEnabled);
            }
        }
    }

    public void hideSearchButton() {
        for (HeaderViewHolder viewHolder : views.values()) {
            if (viewHolder instanceof SearchUserHeaderViewHolder) {
                ((SearchUserHeaderViewHolder) viewHolder).searchImageView.setVisibility(GONE);
            }
        }
    }

    /**
     * The current state is applied before subscribing so the header is correct right away, and the
     * balance setting is read once here and then re-read on every change notification for that
     * key. setInitialState runs last on all holders, attached or not.
     */
    public void initHeader(MiddleLayer middleLayer) {
        setUserState(middleLayer.getUserService().getUserState());
        userStateSubscription = middleLayer.getUserService().getUserStateObservable().subscribe(new Action1<UserState>() {
            @Override
            public void call(UserState userState) {
                setUserState(userState);
            }
        });
        final Settings settings = middleLayer.getSettings();
        boolean hideBalanceInLobby = settings.getCustomBool("HideBalanceInLobby", false);
        setShowBalance(hideBalanceInLobby);
        settingsChangeSubscription = settings.observeChanges("HideBalanceInLobby").subscribe(new Action1<String>() {
            @Override
            public void call(String key) {
                boolean hideBalanceInLobby = settings.getCustomBool(key, true);
                setShowBalance(hideBalanceInLobby);
            }
        });
        for(HeaderViewHolder viewHolder : views.values()) {
            viewHolder.setInitialState();
        }
    }

    /**
     * Each section whose element id names a holder moves that holder's view to the end of this
     * layout and styles it against this view's parent, so section order sets on-screen order; ids
     * with no holder are skipped. Calling this again re-appends matching views instead of
     * duplicating them, because addHeaderView detaches them first.
     */
    public void applyConfig(List<Section> content){
        sections= content;
        for (Section section : sections) {
            // Sections are matched here by element id, the same key setUserState uses to find the
            // holder for user-state updates.
            HeaderViewHolder viewHolder = views.get(section.getElementId());
            if(viewHolder != null){
                addHeaderView(viewHolder.headerView);
                viewHolder.applyStyle(getParent(), section.getSectionStyle());
                // Apply sticky behavior to section
                if(section.isSticky()){
                    SectionHelper.applyStickyBehaviour(this, section);
                }
            }
        }
    }

    /**
     * True only when the search-user strip is attached to a window, its root is VISIBLE and its
     * search icon is VISIBLE; a strip hidden by a section filter or by hideSearchButton yields
     * false. The map holds one such holder, so its check decides the result.
     */
    public boolean isSearchButtonShown(){
        boolean result = false;
        for(HeaderViewHolder viewHolder : views.values()){
            if(viewHolder instanceof SearchUserHeaderViewHolder){
                SearchUserHeaderViewHolder searchViewHolder = (SearchUserHeaderViewHolder)viewHolder;
                result = ViewCompat.isAttachedToWindow(viewHolder.headerView) && viewHolder.headerView.getVisibility() == VISIBLE && searchViewHolder.searchImageView.getVisibility() == VISIBLE;
            }
        }
        return result;
    }

    /**
     * Stops both subscriptions so they no longer reach this view after it leaves the window; the
     * null checks cover a detach that happens before initHeader.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(userStateSubscription != null){
            userStateSubscription.unsubscribe();
        }
        if(settingsChangeSubscription != null){
            settingsChangeSubscription.unsubscribe();
        }
    }

    /**
     * A section's filter sets its strip's visibility from the allowed state, while sections
     * without a filter keep whatever visibility they had; the holder then refreshes its own
     * contents. For example, a loggedInWithDeposit filter with a logged-in user whose withDeposit
     * is false sets that strip to GONE.
     */
    private void setUserState(UserState userState){
        for (Section section : sections) {
            HeaderViewHolder viewHolder = views.get(section.getElementId());
            if(viewHolder != null){
                Filter filter = section.getFilter();
                if(filter != null) {
                    viewHolder.headerView.setVisibility(isVisible(userState, filter.getAllowedUserState()) ? View.VISIBLE : View.GONE);
                }
                viewHolder.setUserState(getParent(), userState);
            }
        }
    }

    private void setShowBalance(boolean hideBalanceInLobby){
        for(HeaderViewHolder viewHolder : views.values()) {
            if (viewHolder instanceof UserStateView) {
                ((UserStateView) viewHolder).setShowBalance(hideBalanceInLobby);
            }
        }
    }

    /**
     * A View can have only one parent and addView throws if it already has one, so the view is
     * first removed from its current parent, which may be this layout on a repeated applyConfig.
     */
    private void addHeaderView(View view){
        if(view.getParent() != null){
            ((ViewGroup)view.getParent()).removeView(view);
        }
        addView(view);
    }

    /**
     * A null allowed state keeps the strip visible. So does any enum value the switch does not
     * handle, because visible starts as true. For example, loggedOut with isLoggedIn true gives
     * false.
     */
    private boolean isVisible(UserState userState, com.bralevo.unified.commons.model.filter.Visibility allowedState){
        boolean visible = true;
        if(allowedState != null) {
            switch (allowedState) {
                case loggedIn:
                    visible = userState.isLoggedIn;
                    break;
                case loggedOut:
                    visible = !userState.isLoggedIn;
                    break;
                case loggedInWithDeposit:
                    visible = userState.isLoggedIn && userState.withDeposit;
                    break;
            }
        }
        return visible;
    }

    public void showBalancePopupButtons() {
        for(HeaderViewHolder viewHolder : views.values()) {
            if (viewHolder instanceof UserStateView) {
                ((UserStateView) viewHolder).showBalancePopupButtons();
            }
        }
    }

    /**
     * Searches this view's descendants for R.id.balance; the first match is cached, and the search
     * is retried on later calls until one is found. While no attached login strip supplies that
     * id, this view itself is returned, so callers always get a non-null anchor.
     */
    public View getBalanceView() {
        View result = this;
        if (balanceView != null) {
            result = balanceView;
        } else {
            balanceView = findViewById(R.id.balance);
            if (balanceView != null) {
                result = balanceView;
            }
        }
        return result;
    }
}
