/*
 * Shows each Balance as a row with a localized name, a formatted value and a separator line. The
 * owner pushes both data and style in from outside. setData redraws every row, while setStyle
 * affects only rows bound afterwards.
 */
package com.bralevo.unified.dialogs.balancepopup

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.utils.StyleHelper

class BalancesAdapter(
        private var data: List<Balance>
) : RecyclerView.Adapter<BalancesAdapter.ViewHolder>() {
    private var style: Style? = null

    /**
     * notifyDataSetChanged rebinds all rows without comparing the old list to the new one.
     */
    fun setData(data: List<Balance>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * No notify follows this call, so rows that are already bound keep their old look until they
     * are rebound.
     */
    fun setStyle(style: Style?) {
        this.style = style
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_balance_popup_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val balance = data[position]
        // The balance name is used as a localization key rather than shown directly.
        holder.balanceName.text = I18N.get(balance.name)
        holder.balanceValue.text = balance.formattedValue
        if (style != null) {
            StyleHelper.applyViewStyle(holder.separator, style?.getContentStyle("separator:separator_"))
            StyleHelper.applyLabelStyle(holder.balanceName, style?.getContentStyle(LABEL_KEY_STYLE))
            StyleHelper.applyLabelStyle(holder.balanceValue, style?.getContentStyle(LABEL_VALUE_STYLE))
        }
        // This is set on every bind because holders are recycled, so a row once hidden could
        // otherwise stay hidden. With 3 balances, positions 0 and 1 show the separator and
        // position 2 hides it.
        holder.separator.visibility = if (position == data.size - 1) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Looks up the three child views once per inflated row, so binding does no id searches.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val separator: View = itemView.findViewById(R.id.separator)
        internal val balanceName: TextView = itemView.findViewById(R.id.balance_name)
        internal val balanceValue: TextView = itemView.findViewById(R.id.balance_value)
    }

    companion object {
        /**
         * These are keys for the content styles of the name and value labels.
         */
        private const val LABEL_KEY_STYLE = "label:key"
        private const val LABEL_VALUE_STYLE = "label:value"
    }
}
