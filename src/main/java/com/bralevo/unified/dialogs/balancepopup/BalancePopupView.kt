/*
 * Builds the content view of a balance popup: a vertical list of balances and a deposit button. A
 * caller inflates it with newInstance and then calls init, which finds the child views, creates
 * the presenter and applies the styling. The presenter pushes balances back through
 * showUserBalance, and the adapter draws them. Deposit clicks go through the presenter. The
 * presenter is told the view is gone either by dismissView or when the view leaves its window.
 */
package com.bralevo.unified.dialogs.balancepopup

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.utils.StyleHelper

class BalancePopupView : LinearLayout, BalancePopupContract.View {
    private lateinit var presenter: BalancePopupContract.Presenter
    private lateinit var adapter: BalancesAdapter
    private lateinit var middleLayer: IMiddleLayer
    private lateinit var balanceList: RecyclerView
    private lateinit var depositButton: AppCompatButton
    private lateinit var popupWindow: PopupWindow

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Call this only after inflating the balance_popup layout, because it looks up children by id.
     * It sets the lateinit fields that every other member reads, so calling those members first
     * throws UninitializedPropertyAccessException.
     */
    fun init(middleLayer: MiddleLayer, popupWindow: PopupWindow, depositClickListener: View.OnClickListener) {
        this.popupWindow = popupWindow

        this.middleLayer = middleLayer

        balanceList = findViewById(R.id.balances_list)
        balanceList.layoutManager = LinearLayoutManager(balanceList.context, LinearLayoutManager.VERTICAL, false)
        // The list starts empty, and rows arrive later through showUserBalance.
        adapter = BalancesAdapter(emptyList())
        balanceList.adapter = adapter

        depositButton = findViewById(R.id.deposit_btn)

        // The lambda reads presenter only when the button is clicked, so assigning presenter
        // further down is early enough.
        depositButton.setOnClickListener {
            presenter.onDepositClick(depositButton)
        }
        depositButton.text = I18N.get("LOBBY_BUTTON_DEPOSIT")

        // The presenter is built only after the adapter and button exist, so any view callback
        // made from onViewCreated finds them ready.
        presenter = BalancePopupPresenter(this, BalancePopupModel(middleLayer), depositClickListener)
        presenter.onViewCreated()

        applyStyle()
    }

    /**
     * This replaces the whole list, and the adapter rebinds every row.
     */
    override fun showUserBalance(balances: List<Balance>) {
        adapter.setData(balances)
    }

    override fun dismissView() {
        presenter.onViewDestroyed()
    }

    fun dismissPopup() {
        popupWindow.dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // However the popup closes, its content view leaves the window here. The dialog form
        // inflates this view without init, so it has no presenter.
        if (::presenter.isInitialized) presenter.onViewDestroyed()
    }

    /**
     * This reads middleLayer, adapter and depositButton, so it works only after init. The adapter
     * keeps the style for the rows it binds later.
     */
    fun applyStyle() {
        val style = middleLayer.lobbyRepository.styles["popup_balance:balance_popup"]
        adapter.setStyle(style)
        StyleHelper.applyViewStyle(this, style)
        StyleHelper.applyButtonStyle(depositButton, style?.getContentStyle("button:deposit"), true)
    }

    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun newInstance(context: Context): BalancePopupView {
            // The view is inflated with no parent, so the layout root's layout params are not
            // applied. The cast holds only while the layout's root element is this class.
            return View.inflate(context, R.layout.balance_popup, null) as BalancePopupView
        }
    }
}
