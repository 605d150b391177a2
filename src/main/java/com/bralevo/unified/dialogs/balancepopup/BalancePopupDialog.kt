/*
 * Phone form of the balance screen, a DialogFragment acting as the contract's View, shown at the
 * bottom on phones and centered on tablets. showDialog must be called first because it creates the
 * presenter. onStart then looks up the views, builds the adapter, starts the presenter and applies
 * styles. onPause stops the presenter's subscription, and the next onStart starts it again.
 */
package com.bralevo.unified.dialogs.balancepopup

import android.app.DialogFragment
import android.app.FragmentManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.bralevo.middle.IMiddleLayer
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.utils.StyleHelper

class BalancePopupDialog: DialogFragment(), BalancePopupContract.View {

    private lateinit var rootDialogView: LinearLayout
    private lateinit var balanceList: RecyclerView
    private lateinit var depositButton: AppCompatButton

    private lateinit var middleLayer: IMiddleLayer
    lateinit var depositClickListener: View.OnClickListener

    companion object {
        const val TAG = "BalancePopupDialog"

        @JvmStatic
        fun newInstance(): BalancePopupDialog {
            return BalancePopupDialog()
        }
    }

    private lateinit var adapter: BalancesAdapter
    private lateinit var presenter: BalancePopupContract.Presenter

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its presenter and listener, across configuration changes, so
        // onStart still finds them initialised after a rotation.
        retainInstance = true
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        adjustDialog(inflater?.context)

        return inflater?.inflate(resourceId(), container, false)!!
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // Restored by the system without showDialog (its process was killed), the dialog has no
        // presenter and closes.
        if (!::presenter.isInitialized) return dismiss()
        rootDialogView = view.findViewById(R.id.root)
        balanceList = view.findViewById(R.id.balances_list)
        val context = balanceList.context
        balanceList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = BalancesAdapter(emptyList())
        balanceList.adapter = adapter

        depositButton = view.findViewById(R.id.deposit_btn)
        // Goes through the presenter, which calls the outer deposit listener and then dismisses
        // this dialog.
        depositButton.setOnClickListener(View.OnClickListener { presenter.onDepositClick(depositButton) })
        depositButton.text = I18N.get("LOBBY_BUTTON_DEPOSIT")

        // Must come after the adapter is set, because the presenter may at once call
        // showUserBalance with the current state, or dismissView if the user is logged out.
        presenter.onViewCreated()
        applyStyle()
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribes from user state updates while the dialog is paused; onStart subscribes
        // again.
        presenter.onViewDestroyed()
    }

    override fun showUserBalance(balances: List<Balance>) {
        adapter.setData(balances)
    }

    override fun dismissView() {
        // Unsubscribes before closing. The presenter reaches this path when the user is logged out
        // or after a deposit click.
        presenter.onViewDestroyed()
        dismiss()
    }

    @LayoutRes
    private fun resourceId(): Int {
        return R.layout.balance_popup
    }

    fun showDialog(iMiddleLayer: IMiddleLayer, fragmentManager: FragmentManager) {
        middleLayer = iMiddleLayer
        // Reads depositClickListener, so it must be set before this call, otherwise the lateinit
        // access throws.
        presenter = BalancePopupPresenter(this, BalancePopupModel(middleLayer), depositClickListener)

        show(fragmentManager, TAG)
    }

    fun applyStyle() {
        val mLobbyRepository = middleLayer.lobbyRepository
        // The style may be absent. A null style is passed on to the adapter and StyleHelper, and
        // the deposit style then becomes null too.
        val style = mLobbyRepository.styles["popup_balance:balance_popup"]
        adapter.setStyle(style)

        //--Root
        StyleHelper.applyViewStyle(rootDialogView, style)

        //--Deposit button
        val depositStyle = style?.getContentStyle("button:deposit")
        StyleHelper.applyButtonStyle(depositButton, depositStyle, true)
    }

    private fun adjustDialog(context: Context?) {
        //centered on tablets, at the bottom on phones
        val gravity = Gravity.CENTER_HORIZONTAL or if (AndroidUtils.isTablet(activity)) Gravity.CENTER_VERTICAL else Gravity.BOTTOM
        dialog.window.setGravity(gravity)

        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val window = dialog.window
        val y = window.attributes.y

        // Phones in landscape take the narrower phone_328dp_w dimension, while tablets and
        // portrait phones take phone_480dp_h. The chosen value becomes the window width, and the
        // height wraps the content.
        val heightId = if (!AndroidUtils.isTablet(context) && AndroidUtils.isLandscape(context)) R.dimen.phone_328dp_w else R.dimen.phone_480dp_h
        dialog.window.setLayout(resources.getDimensionPixelSize(heightId), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
