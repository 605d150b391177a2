/*
 * Shows the in-game menu as a full-width, top-anchored dialog with two grids of menu items, a top
 * row and a middle grid, plus an optional footer. A presenter built in onCreate drives the view
 * through the GameMenuContract.View callbacks: styles, item lists, footer and a provider of toggle
 * and badge state. The two adapters keep their item lists across re-inflation, and inflateView
 * rebuilds the layout and grid managers on creation and on every configuration change. Span counts
 * and spacing are chosen from orientation and the number of top items. Item clicks are handled by
 * a listener created per bound row.
 */
package com.bralevo.unified.newgamemenu

import android.app.Activity
import android.app.DialogFragment
import android.app.Fragment
import android.app.FragmentManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.GameMenuCommunicator
import com.bralevo.unified.footer.FooterBarLayout
import com.bralevo.unified.utils.StyleHelper
import kotlin.math.min

/**
 * The presenter must exist before onViewCreated and onStart, because both call it unconditionally.
 */
class GameMenuDialogKotlin : DialogFragment(), GameMenuContract.View{


    /**
     * Each adapter is created once per dialog instance, so its items survive the re-inflation done
     * in onConfigurationChanged.
     */
    private val middleMenuAdapter: MenuAdapter = MenuAdapter()
    private val topMenuAdapter: MenuAdapter = MenuAdapter()
    /**
     * Assigned only in onCreate, and only when the target fragment is a GameMenuCommunicator and
     * the application is a LobbyApplication; otherwise the first read throws.
     */
    internal lateinit var presenter: GameMenuPresenter
    private lateinit var layoutManagerTop : GridLayoutManager
    /**
     * Replaced on every inflateView call, and read by SpacesItemDecoration to find where the first
     * row of the middle grid ends.
     */
    internal lateinit var layoutManagerMiddle : GridLayoutManager
    /**
     * Read in onBindViewHolder for counts and toggle states, so it must be set before any item
     * with one of those actions is bound.
     */
    lateinit var itemStateProvider: GameMenuContract.ItemsStateProvider


    /**
     * Kept here rather than applied at once; the adapter reads both styles each time a row is
     * bound.
     */
    internal var noticeLabelStyle: Style? = null
    internal var noticeLabelBackgroundStyle: Style? = null

    /**
     * A null style adds nothing. Each non-null call adds a further footer bar to footer_holder,
     * centred horizontally at full width.
     */
    override fun showFooter(footerStyle: Style?) {
        if (footerStyle != null) {
            val footerBar = FooterBarLayout(activity)
            footerBar.setFooterStyle(footerStyle)
            val footerParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            footerParams.gravity = Gravity.CENTER_HORIZONTAL
            view.findViewById<FrameLayout>(R.id.footer_holder).addView(footerBar, footerParams)
        }
    }

    override fun setMenuItemsStateProvider(provider: GameMenuContract.ItemsStateProvider) {
        itemStateProvider = provider
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Before API 23 the platform calls only this overload, not onAttach(Context).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            DialogsBehaviorUtil.getInstance().setDialogStatus(true, fragmentManager, tag)
        }
    }

    /**
     * From API 23 this overload records the open status; the Activity overload skips it on those
     * versions, so the status is set once per attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        DialogsBehaviorUtil.getInstance().setDialogStatus(true, fragmentManager, tag)
    }

    /**
     * Clears the status with the same manager and tag that were used on attach.
     */
    override fun onDetach() {
        super.onDetach()
        DialogsBehaviorUtil.getInstance().setDialogStatus(false, fragmentManager, tag)
    }

    override fun applyMenuStyle(topMenuStyle: MenuStyle?, middleMenuStyle: MenuStyle?,
                                noticeLabelStyle: Style?, noticeLabelBackgroundStyle: Style?) {
        if (topMenuStyle != null) {
            StyleHelper.setBgImage(view.findViewById<RelativeLayout>(R.id.menu_top_section), topMenuStyle.menuProperties)
            // The corner images are applied only when their image value is non-empty, so an empty
            // value leaves whatever the layout already shows.
            if (!TextUtils.isEmpty(topMenuStyle.menuProperties?.leftBottomBackgroundImage)) {
                StyleHelper.setBgImage(view.findViewById<ImageView>(R.id.image_left), topMenuStyle.menuProperties?.leftBottomBackgroundImage, false)
            }
            if (!TextUtils.isEmpty(topMenuStyle.menuProperties?.rightTopBackgroundImage)) {
                StyleHelper.setBgImage(view.findViewById<ImageView>(R.id.image_right), topMenuStyle.menuProperties?.rightTopBackgroundImage, false)
            }
        }
        if (middleMenuStyle != null) {
            StyleHelper.setBgImage(view.findViewById<RelativeLayout>(R.id.menu_middle_section), middleMenuStyle.menuProperties)
        }

        // These take effect only for rows bound after this call.
        this.noticeLabelStyle = noticeLabelStyle;
        this.noticeLabelBackgroundStyle = noticeLabelBackgroundStyle;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be called before the dialog is created to take effect, hence its place in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog)


        val application = activity.application
        // Set by show(); the target fragment becomes the communicator that GameMenuModel is built
        // around.
        val targetFragment = targetFragment
        if (targetFragment is GameMenuCommunicator && application is  LobbyApplication) {
            val communicator = targetFragment
            val middleLayer =   application.middleLayer
            val model =  GameMenuModel(middleLayer, communicator)
            presenter =   GameMenuPresenter(this,model)
        }
    }

    /**
     * adjustAppearance uses layoutManagerTop, so this must run after inflateView has created it.
     */
    override fun showTopMenu(topItems: List<MenuItemWrapperStyle>) {
        topMenuAdapter.menuItems = topItems

        adjustAppearance()
    }



    /**
     * Unlike the top menu, this does not recompute span counts; the middle grid keeps the count
     * set by the last adjustAppearance.
     */
    override fun showMiddleMenu(middleItems: List<MenuItemWrapperStyle>) {
        middleMenuAdapter.menuItems = middleItems
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.game_menu_container, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inflateView(view as ViewGroup)
    }

    override fun onResume() {
        super.onResume()

        val width : Int
        // Tablets get a fixed width taken from a dimension resource; phones fill the screen width.
        // The height always wraps the content.
        if(AndroidUtils.isTablet(activity)) width = resources.getDimensionPixelSize(R.dimen.phone_603dp_h) else width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT

        val window = dialog.window
        window.setLayout(width, height)
        window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        // Dims the activity behind the dialog to half strength. FLAG_DIM_BEHIND is needed for
        // dimAmount to have any effect.
        val params = dialog.window!!.attributes
        params.dimAmount = 0.5f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = params

        // A touch outside the dialog window dismisses it, in addition to taps on
        // menu_bottom_section.
        dialog.setCanceledOnTouchOutside(true)

    }

    override fun onStart() {
        super.onStart()

        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    /**
     * Rebuilds the inner layout so that orientation-specific resources and span counts apply
     * again; presenter.onViewCreated runs again as part of this.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val layout: FrameLayout = view.findViewById(R.id.container)
        inflateView(layout)
    }
    /**
     * The one instance that adjustAppearance adds and removes in portrait, so repeated calls never
     * stack it.
     */
    val decoration = SpacesItemDecorationTop()
    private fun adjustAppearance() {
        // A null list and an empty list both count as one item, so the span count is never zero.
        // For example, 3 items in portrait give min(3, 5) = 3 columns, and 9 items in landscape
        // give min(9, 7) = 7.
        val size = topMenuAdapter.menuItems?.let { it.size } ?:1
        val topSize = if (size == 0) 1 else size
        if (AndroidUtils.isLandscape(activity)) {
            val itemsPerLine = min(topSize, 7)
            layoutManagerTop.spanCount = itemsPerLine
            layoutManagerMiddle.spanCount = 6
        } else {
            val itemsPerLine = min(topSize, 5)
            layoutManagerTop.spanCount = itemsPerLine
            layoutManagerMiddle.spanCount = 4
            // Removed first so that calling this again, for example when the top list changes,
            // does not add the same spacing twice.
            view.findViewById<RecyclerView>(R.id.menuTopRecyclerView).removeItemDecoration(decoration)

            // With fewer than 4 top items the list wraps its content and gets left gaps between
            // items; with 4 or 5 it fills the width with no added gaps.
            if (itemsPerLine < 4) {
                view.findViewById<RecyclerView>(R.id.menuTopRecyclerView).layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                view.findViewById<RecyclerView>(R.id.menuTopRecyclerView).addItemDecoration(decoration)
            } else {
                view.findViewById<RecyclerView>(R.id.menuTopRecyclerView)  .layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }


    private fun inflateView(root: ViewGroup) {
        // Clears the previous layout so that re-inflating on a configuration change does not stack
        // copies.
        root.removeAllViews()
        activity.layoutInflater.inflate(R.layout.game_menu_new, root, true)
        view.findViewById<RecyclerView>(R.id.menuTopRecyclerView).adapter = topMenuAdapter
        view.findViewById<RecyclerView>(R.id.menuMiddleRecyclerView).adapter = middleMenuAdapter

        // Both grids start with one column; adjustAppearance sets the real counts once the top
        // items arrive.
        layoutManagerTop  = GridLayoutManager(activity, 1)
        layoutManagerMiddle  = GridLayoutManager(activity, 1)
        view.findViewById<RecyclerView>(R.id.menuTopRecyclerView).layoutManager = layoutManagerTop
        view.findViewById<RecyclerView>(R.id.menuMiddleRecyclerView).layoutManager = layoutManagerMiddle

        view.findViewById<RecyclerView>(R.id.menuMiddleRecyclerView).addItemDecoration(SpacesItemDecoration())
        // In landscape every top grid gets gap spacing here, using a new instance separate from
        // the decoration field that adjustAppearance manages.
        if (AndroidUtils.isLandscape(activity)) {
            view.findViewById<RecyclerView>(R.id.menuTopRecyclerView).addItemDecoration(SpacesItemDecorationTop())
        }

        presenter.onViewCreated()
        // Tapping the area below the menu closes the dialog.
        view.findViewById<View>(R.id.menu_bottom_section)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    inner class SpacesItemDecoration: RecyclerView.ItemDecoration() {
        /**
         * In landscape every middle item gets a 24dp top gap. In portrait the first row gets 32dp
         * and later rows 48dp; with 4 columns, positions 0 to 3 count as the first row.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                    state: RecyclerView.State) {
            val isLandscape = AndroidUtils.isLandscape(view.context)
            if (isLandscape) {
                outRect.top = view.resources.getDimensionPixelSize(R.dimen.phone_24dp_h)
            } else {
                val spanCount = layoutManagerMiddle.spanCount-1
                val adapterPosition = parent.getChildLayoutPosition(view)
                if (adapterPosition in 0..spanCount) {
                    outRect.top = view.resources.getDimensionPixelSize(R.dimen.phone_32dp_h)
                } else {
                    outRect.top = view.resources.getDimensionPixelSize(R.dimen.phone_48dp_h)
                }
            }
        }
    }
    inner class SpacesItemDecorationTop: RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                    state: RecyclerView.State) {
            // Every item except the first gets a left gap, so the spacing falls only between
            // items.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = view.resources.getDimensionPixelSize(R.dimen.phone_25dp_h)
            }
        }
    }

    // Adapter
    inner class MenuAdapter : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {
        val dialog: GameMenuDialogKotlin get() = this@GameMenuDialogKotlin

        /**
         * Backed by a delegate built around a new empty ArrayList and this adapter; the delegate's
         * behaviour on assignment is defined in that class.
         */
        var menuItems: List<MenuItemWrapperStyle>?  by  ArrayList<MenuItemWrapperStyle>().let<ArrayList<MenuItemWrapperStyle>, GameMenuDialogKotlinMenuAdapterItemsDelegate> {
            GameMenuDialogKotlinMenuAdapterItemsDelegate(it, it, this)
        }


        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.menu_item_layout, parent, false)
            return ViewHolder(view)
        }

        /**
         * Reports zero rows while the list is null.
         */
        override fun getItemCount()  = menuItems?.size ?: 0

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The item id becomes the accessibility description of the row.
            holder.itemView.contentDescription = menuItems?.get(position)?.id
            val childStyle = menuItems?.get(position)?.primaryChild
            val action = menuItems?.get(position)?.action

            StyleHelper.setBgImage(holder.menu_item_image, childStyle?.buttonImage, childStyle?.buttonImage)

            StyleHelper.setBgImage(holder.menu_item_image_checked, childStyle?.buttonImageSelected, childStyle?.buttonImageSelected)
            // The caption is shown only when the localized text is non-empty; otherwise it is GONE
            // so it takes no space.
            if (!TextUtils.isEmpty(I18N.get(childStyle?.text))) {
                StyleHelper.applyButtonFontStyle(holder.menuItemText,  childStyle as Style?)
                holder.menuItemText.visibility = View.VISIBLE
                holder.menuItemText.text = I18N.get(childStyle?.text)
            } else {
                holder.menuItemText.visibility = View.GONE
            }
            StyleHelper.applyLabelStyle(holder.bonusCountLabel, noticeLabelStyle)
            StyleHelper.setBgImage(holder.bonusCountLabel, noticeLabelBackgroundStyle?.url)

            if (action != null) {
                when (action) {
                    // The badge shows the free spins count and is hidden again when the count is
                    // zero.
                    Action.FreeSpinBonus -> {
                        holder.bonusCountContainer.visibility = View.VISIBLE
                        holder.bonusCountLabel.text = itemStateProvider.freeSpinsCount.toString()
                        if(itemStateProvider.freeSpinsCount == 0) holder.bonusCountContainer.visibility = View.GONE
                    }
                    Action.GoldenChip -> {
                        holder.bonusCountContainer.visibility = View.VISIBLE
                        holder.bonusCountLabel.text = itemStateProvider.goldenChipsCount.toString()
                        if(itemStateProvider.goldenChipsCount == 0) holder.bonusCountContainer.visibility = View.GONE
                    }
                    Action.Sounds -> {
                        setImageState(holder, itemStateProvider.isSoundEnabled)
                    }
                    // Inverted: the plain image shows when left-hand mode is off, and the checked
                    // image shows when it is on.
                    Action.LeftRightHand -> {
                        setImageState(holder, !itemStateProvider.isLeftHandMode)
                    }
                    Action.ServerTime -> {
                        setImageState(holder, itemStateProvider.isServerTimeEnabled)
                    }
                    else -> {
                        holder.bonusCountContainer.visibility = View.GONE
                    }
                }
            } else {
                holder.bonusCountContainer.visibility = View.GONE
            }

            // A new listener is attached on each bind, carrying this row's action, holder and
            // position.
            holder.menu_item_holder.setOnClickListener(GameMenuDialogKotlinMenuAdapterItemClickListener(this, action, holder, position))
        }

        // ViewHolder
        inner class ViewHolder(private val layoutView: View) : RecyclerView.ViewHolder(layoutView) {

            /**
             * Views are looked up once per holder and reused each time the row is rebound.
             */
            var bonusCountContainer: RelativeLayout  = layoutView.findViewById<RelativeLayout>(R.id.bonus_count_container)
            var bonusCountBackground: ImageView? = layoutView.findViewById<ImageView>(R.id.background)
            var bonusCountLabel: TextView = layoutView.findViewById<TextView>(R.id.bonus_count)
            var menuItemText: TextView = layoutView.findViewById<TextView>(R.id.menu_item_text)
            var menu_item_image_checked: ImageView = layoutView.findViewById<ImageView>(R.id.menu_item_image_checked)
            var menu_item_image: ImageView = layoutView.findViewById<ImageView>(R.id.menu_item_image)
            var menu_item_holder: View = layoutView.findViewById<View>(R.id.menu_item_holder)

        }

        /**
         * Flips between the plain and checked images based on which one is currently visible, with
         * no reference to the state provider.
         */
        fun switchItemView(menu_item_holder: ViewHolder) {
            if (menu_item_holder.menu_item_image.visibility == View.VISIBLE) {
                menu_item_holder.menu_item_image.visibility = View.GONE
                menu_item_holder.menu_item_image_checked.visibility = View.VISIBLE
            } else {
                menu_item_holder.menu_item_image.visibility = View.VISIBLE
                menu_item_holder.menu_item_image_checked.visibility = View.GONE
            }
        }

        /**
         * Sets the images from a state value instead of flipping them: true shows the plain image
         * and false shows the checked one.
         */
        private fun setImageState(menu_item_holder: ViewHolder, isDefault: Boolean) {
            if(isDefault) {
                menu_item_holder.menu_item_image.visibility = View.VISIBLE
                menu_item_holder.menu_item_image_checked.visibility = View.GONE
            } else {
                menu_item_holder.menu_item_image.visibility = View.GONE
                menu_item_holder.menu_item_image_checked.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * The same tag is used by show() to add the dialog and by hide() to find it.
         */
        val TAG: String = GameMenuDialogKotlin.javaClass.simpleName

        /**
         * The target fragment supplies the fragment manager and is read back in onCreate to build
         * the presenter; request code 0 is passed with it.
         */
        fun <T : Fragment, GameMenuCommunicator> show(targetFragment: T) {
            val fragment = GameMenuDialogKotlin()
            fragment.setTargetFragment(targetFragment, 0)
            fragment.show(targetFragment.fragmentManager, TAG)
        }

        /**
         * Does nothing unless the fragment under TAG is this dialog. It dismisses allowing state
         * loss, so it can be called after the host has saved its state.
         */
        fun hide(fm: FragmentManager) {
            val fragment = fm.findFragmentByTag(TAG)
            if (fragment is GameMenuDialogKotlin) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
