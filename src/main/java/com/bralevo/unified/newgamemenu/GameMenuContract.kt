/*
 * Declares the game menu's view, presenter and model contract. The model supplies item lists,
 * styles and status values. The view receives filled lists and styles, plus an ItemsStateProvider
 * it queries for row state. The presenter exposes only lifecycle hooks here.
 */
package com.bralevo.unified.newgamemenu

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.unified.commons.menu.MenuItemActionListener
import rx.Observable
import rx.subjects.PublishSubject

interface GameMenuContract {
    interface View {
        fun showTopMenu(topItems: List<MenuItemWrapperStyle>)
        fun showMiddleMenu(middleItems: List<MenuItemWrapperStyle>)
        fun showFooter(footerStyle: Style?)
        /**
         * The view keeps this provider and reads state through it when it needs it, so toggles and
         * counters reflect whatever the provider returns at that moment.
         */
        fun setMenuItemsStateProvider(provider: ItemsStateProvider)
        fun applyMenuStyle(topMenuStyle: MenuStyle?,
                           middleMenuStyle: MenuStyle?,
                           noticeLabelStyle: Style?,
                           noticeLabelBackgroundStyle: Style?)
    }

    interface Presenter {
        fun onViewCreated()
        fun onStart()
        fun onStop()
    }

    interface Model {
        fun getTopMenuItems(): List<MenuItemWrapperStyle>
        fun getMiddleMenuItems(): List<MenuItemWrapperStyle>
        fun getLoginEventObservable(): Observable<LoginEvent>
        fun getTopMenuStyle(): MenuStyle?
        fun getMiddleMenuStyle(): MenuStyle?
        fun getFooterStyle(): Style?
        fun getListener(): MenuItemActionListener
        fun isServerTimeEnabled(): Boolean
        fun hasMoneyToBring(): Boolean
        fun getNoticeLabelStyle(): Style?
        fun getNoticeLabelBackgroundStyle(): Style?
        fun getUpdateSubject(): PublishSubject<Void>
        fun getGoldenChipsCount(): Int
        fun getFreeSpinCount(): Int
    }

    /**
     * Each getter is read on demand by the view; hasMoneyToBring is a function while the rest are
     * read-only properties.
     */
    interface ItemsStateProvider {
        fun hasMoneyToBring(): Boolean
        val isServerTimeEnabled: Boolean
        val goldenChipsCount: Int
        val freeSpinsCount: Int
        val isSoundEnabled: Boolean
        val isLeftHandMode: Boolean

    }


}
