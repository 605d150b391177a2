package com.bralevo.unified.newgamemenu

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.menu.Action
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * Fills the in-game menu from the model, refills it after a login (styles depend on it) or a
 * buttons update while started, and turns item taps into menu action callbacks; the three toggle
 * items report their new state.
 */
class GameMenuPresenter(private val view: GameMenuContract.View, private val model: GameMenuModel) : GameMenuContract.Presenter {

    private val subscriptions = CompositeSubscription()

    /**
     * Each getter reads the model on every call, so the view always sees the current state, never
     * a snapshot.
     */
    private val stateProvider = object : GameMenuContract.ItemsStateProvider {
        override fun hasMoneyToBring(): Boolean = model.hasMoneyToBring()
        override val isServerTimeEnabled: Boolean get() = model.isServerTimeEnabled()
        override val goldenChipsCount: Int get() = model.getGoldenChipsCount()
        override val freeSpinsCount: Int get() = model.getFreeSpinCount()
        override val isSoundEnabled: Boolean get() = model.isSoundEnabled()
        override val isLeftHandMode: Boolean get() = model.isLeftHandMode()
    }

    override fun onViewCreated() {
        view.setMenuItemsStateProvider(stateProvider)
        // The menu is built once here; later refills arrive only between onStart and onStop.
        showMenu()
        view.showFooter(model.getFooterStyle())
    }

    override fun onStart() {
        subscriptions.add(model.getLoginEventObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showMenu() })
        subscriptions.add(model.getUpdateSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showItems() })
    }

    override fun onStop() {
        // clear() unsubscribes but keeps the composite usable for the next onStart, unlike
        // unsubscribe().
        subscriptions.clear()
    }

    fun onMenuItemClicked(item: MenuItemWrapperStyle?) {
        // Items without an action or id are ignored.
        val action = item?.action ?: return
        val id = item.id ?: return
        val data = item.menuItemWrapperActionData
        when (action) {
            // Reports the negated current state as the new one. The model is not changed here.
            Action.Sounds -> model.getListener().onItemSwitch(action, id, item.name, data, !model.isSoundEnabled())
            Action.LeftRightHand -> model.getListener().onItemSwitch(action, id, item.name, data, !model.isLeftHandMode())
            Action.ServerTime -> model.getListener().onItemSwitch(action, id, item.name, data, !model.isServerTimeEnabled())
            else -> model.getListener().onItemClick(action, id, item.name, data)
        }
    }

    private fun showMenu() {
        view.applyMenuStyle(model.getTopMenuStyle(), model.getMiddleMenuStyle(),
                model.getNoticeLabelStyle(), model.getNoticeLabelBackgroundStyle())
        showItems()
    }

    private fun showItems() {
        view.showTopMenu(model.getTopMenuItems())
        view.showMiddleMenu(model.getMiddleMenuItems())
    }
}
