/*
 * A RecyclerView adapter for game icons in which the one position held in selectedItem is drawn at
 * selectedItemWidth with its name shown, and every other position is drawn at itemWidth with its
 * name hidden. Tapping an item moves the selection and rebinds the whole list. The selection
 * survives recreation only if the owner passes a Bundle to onSaveInstanceState and later to
 * onRestoreInstanceState.
 */
package com.bralevo.unified.dialogs.brokengame

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

class BrokenGamesAdapter(private val itemWidth: Int,
                         private val selectedItemWidth: Int,
                         private val games: List<LobbyGameInfo>,
                         private val isLoggedIn: Boolean,
                         private val gameNameStyle: Style?,
                         private val placeHolderImage: String,
                         private val placeHolderColor: String?) : RecyclerView.Adapter<BrokenGamesAdapter.ViewHolder>() {


    /**
     * An index into games, starting at 0 so the first game is selected; it is not checked against
     * the list size, and restored values are used as they are.
     */
    var selectedItem: Int = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_broken_game_item, parent, false))
    }

    override fun getItemCount(): Int = games.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gameInfo = games[position]
        holder.gameNameView.text = gameInfo.name
        // Only the selected item shows its name.
        holder.gameNameView.visibility = if (selectedItem == position) View.VISIBLE else View.GONE
        StyleHelper.applyLabelStyle(holder.gameNameView, gameNameStyle)
        StyleHelper.setViewBackground(holder.imagePlaceholder, placeHolderColor)
        AndroidUtils.setPlaceholder(holder.gameImageView, placeHolderImage);
        // The placeholder is set first, then the icon picked by getIcon10x10 for the current login
        // state is requested.
        GlideImageProvider().setImageURI(holder.gameImageView, gameInfo.icons.getIcon10x10(isLoggedIn));
        // Every box is square: with itemWidth 100 and selectedItemWidth 140, the selected
        // placeholder and image are 140x140 and the others are 100x100, while the container gets
        // only the width.
        holder.imageContainer.layoutParams.width = if (selectedItem == position) selectedItemWidth else itemWidth
        holder.imagePlaceholder.layoutParams.height = if (selectedItem == position) selectedItemWidth else itemWidth
        holder.gameImageView.layoutParams.height = if (selectedItem == position) selectedItemWidth else itemWidth
        holder.imagePlaceholder.layoutParams.width = if (selectedItem == position) selectedItemWidth else itemWidth
        holder.gameImageView.layoutParams.width = if (selectedItem == position) selectedItemWidth else itemWidth
        // The click uses the position captured at bind time, and notifyDataSetChanged rebinds
        // every row so the old selection shrinks and the new one grows.
        holder.view.setOnClickListener {
            selectedItem = position
            notifyDataSetChanged()
        }
    }

    /**
     * The views are looked up once per holder and reused on every rebind.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val gameNameView: TextView = view.findViewById(R.id.gameName)
        val gameImageView: ImageView = view.findViewById(R.id.gameImageView)
        val imageContainer: RelativeLayout = view.findViewById(R.id.imageContainer)
        val imagePlaceholder: ImageView = view.findViewById(R.id.imagePlaceholder)
    }

    fun onSaveInstanceState(bundle: Bundle) {
        bundle.putInt(SELECTED_POSITION, selectedItem)
    }

    /**
     * Without the key, the current selection is kept.
     */
    fun onRestoreInstanceState(bundle: Bundle) {
        if (bundle.containsKey(SELECTED_POSITION)) {
            selectedItem = bundle.getInt(SELECTED_POSITION)
        }
    }

    private companion object {
        private const val SELECTED_POSITION = "SELECTED_POSITION"
    }
}
