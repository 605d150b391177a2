/*
 * Places a drop-down PopupWindow next to a game item view on screen and picks whether it opens
 * below or above the item and toward the right or the left. getStrategy picks an implementation
 * from a show-mode string. Both implementations follow the same steps: read the on-screen
 * rectangles of the anchor and the item, measure the popup with unspecified specs, compute
 * absolute offsets, set a matching animation, and call showAtLocation with Gravity.NO_GRAVITY. The
 * arrow strategy also styles the arrow images from a Style and leaves exactly one arrow visible,
 * while the default strategy hides every arrow.
 */
package com.bralevo.unified.view.dropdown.old;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.utils.StyleHelper;

public abstract class DropDownShowStrategy {

   /**
    * Content-style keys looked up on the drop-down Style. The "3_items" variants are tried first
    * only when itemCount equals ITEM_COUNT_3, and the plain key is the fallback.
    */
   private static final String STYLE_ARROW_LEFT = "arrow_left_image";
   private static final String STYLE_ARROW_RIGHT = "arrow_right_image";
   private static final String STYLE_ARROW_TOP = "arrow_top_image";
   private static final String STYLE_ARROW_BOTTOM = "arrow_bottom_image";
   private static final String STYLE_ARROW_3_ITEMS_LEFT = "arrow_left_3_items_image";
   private static final String STYLE_ARROW_3_ITEMS_RIGHT = "arrow_right_3_items_image";
   private static final String STYLE_ARROW_3_ITEMS_TOP = "arrow_top_3_items_image";
   private static final String STYLE_ARROW_3_ITEMS_BOTTOM = "arrow_bottom_3_items_image";
   private static final int ITEM_COUNT_3 = 3;

   /**
    * A switch on a String throws NullPointerException for a null mode. Any mode other than
    * "arrow_to_anchor" yields DefaultStrategy, and each call returns a new instance.
    */
   public static DropDownShowStrategy getStrategy(String showMode) {
      switch (showMode) {
         case "arrow_to_anchor":
            return new ArrowToAnchorStrategy();
         default:
            return new DefaultStrategy();
      }
   }

   /**
    * Maps the two direction flags to one of four animation styles. PopupWindow applies an
    * animation style on the next show, so callers set it before showAtLocation.
    */
   private static void setAnimationStyle(PopupWindow popupWindow, boolean fromLeftToRight, boolean fromTopToDown) {
      if (fromLeftToRight) {
         if (fromTopToDown) {
            popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Left);
         } else {
            popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Left);
         }
      } else {
         if (fromTopToDown) {
            popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
         } else {
            popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Right);
         }
      }
   }

   /**
    * Views are compared by reference, so if choosenOne is not in the array, every view ends up
    * GONE.
    */
   private static void makeGoneAllExceptOne(View[] views, View choosenOne) {
         for (View v : views) {
               if (v == choosenOne) {
                  v.setVisibility(View.VISIBLE);
               } else {
                  v.setVisibility(View.GONE);
               }
         }
   }

   // Footer lookup is currently disabled: the root is walked up to but no footer is returned.
   @Nullable
   private static View findFooter(@NonNull View view) {
      ViewGroup parent = null;
      for (; view.getParent() != null && view.getParent() instanceof ViewGroup; view = (View) view.getParent()) {
         parent = (ViewGroup) view.getParent();
      }

      return null;
   }

   @Nullable
   private static View findFooterRecursively(ViewGroup parent) {
         return null;
   }

   /**
    * Shows popupWindow, whose content is popupView, positioned relative to gameItemView and
    * anchor. itemCount and dropDownStyle are read only by ArrowToAnchorStrategy, which
    * dereferences dropDownStyle, so it must be non-null there.
    */
   public abstract void showPopupAsDropDown(@NonNull View gameItemView, @NonNull View anchor, @NonNull View popupView, @NonNull PopupWindow popupWindow, int itemCount, Style dropDownStyle);

   public static class ArrowToAnchorStrategy extends DropDownShowStrategy {
      @Override
      public void showPopupAsDropDown(@NonNull View gameItemView, @NonNull View anchor, @NonNull View popupView, @NonNull PopupWindow popupWindow, int itemCount, Style dropDownStyle) {
         Resources resources = gameItemView.getResources();

         // Pixel offsets from resources. The threshold is how far the popup's arrow side reaches
         // back over the item's edge, and the shifts move the popup horizontally relative to the
         // item's right edge.
         final int ARROW_INNER_THRESHOLD = resources.getDimensionPixelOffset(R.dimen.drop_down_arrow_inner_threshold);
         final int SHIFT = resources.getDimensionPixelOffset(R.dimen.drop_down_menu_horizontal_shift);
         final int SHIFT_BOTTOM = resources.getDimensionPixelOffset(R.dimen.drop_down_menu_horizontal_shift_bottom_arrow);
         final int MIN_MARGIN_BOTTOM = resources.getDimensionPixelOffset(R.dimen.drop_down_arrow_margin_bottom_arrow_min);

         // The popup layout must contain all five arrow ids as ImageViews, or the cast or a later
         // call fails.
         ImageView leftArrow = (ImageView) popupView.findViewById(R.id.arrowLeft);
         ImageView rightArrow = (ImageView) popupView.findViewById(R.id.arrowRight);
         ImageView topArrow = (ImageView) popupView.findViewById(R.id.arrowTop);
         ImageView bottomArrow = (ImageView) popupView.findViewById(R.id.arrowBottom);
         ImageView topArrowRightAligned = (ImageView) popupView.findViewById(R.id.arrowTopRightAligned);

         // A null style leaves that arrow's image as inflated, so a missing key is tolerated.
         Style contentLeftStyle = getArrowContentStyle(dropDownStyle, STYLE_ARROW_3_ITEMS_LEFT, STYLE_ARROW_LEFT, itemCount);
         Style contentRightStyle = getArrowContentStyle(dropDownStyle, STYLE_ARROW_3_ITEMS_RIGHT, STYLE_ARROW_RIGHT, itemCount);
         Style contentTopStyle = getArrowContentStyle(dropDownStyle, STYLE_ARROW_3_ITEMS_TOP, STYLE_ARROW_TOP, itemCount);
         Style contentBottomStyle = getArrowContentStyle(dropDownStyle, STYLE_ARROW_3_ITEMS_BOTTOM, STYLE_ARROW_BOTTOM, itemCount);

         if (contentLeftStyle != null) {
            StyleHelper.applyImageStyle(leftArrow, contentLeftStyle);
         }
         if (contentRightStyle != null) {
            StyleHelper.applyImageStyle(rightArrow, contentRightStyle);
         }
         if (contentTopStyle != null) {
            StyleHelper.applyImageStyle(topArrow, contentTopStyle);
            // The right-aligned top arrow reuses the top style, so both top variants look alike.
            StyleHelper.applyImageStyle(topArrowRightAligned, contentTopStyle);
         }
         if (contentBottomStyle != null) {
            StyleHelper.applyImageStyle(bottomArrow, contentBottomStyle);
         }

         View[] arrows = new View[] { leftArrow, rightArrow, topArrow, bottomArrow, topArrowRightAligned };

         View footer = findFooter(gameItemView);
         int xOffset = 0, yOffset = 0;

         int[] loc = new int[2];
         anchor.getLocationOnScreen(loc);
         // Rectangles in screen coordinates, so every offset computed below is an absolute
         // position for showAtLocation.
         Rect anchorRect = new Rect(loc[0], loc[1], loc[0] + anchor.getWidth(), loc[1] + anchor.getHeight());

         gameItemView.getLocationOnScreen(loc);
         Rect itemRect = new Rect(loc[0], loc[1], loc[0] + gameItemView.getWidth(), loc[1] + gameItemView.getHeight());

         popupView.measure(
               View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
               View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
         );

         int popupHeight = popupView.getMeasuredHeight();
         int popupWidth = popupView.getMeasuredWidth();

         int screenHeight = resources.getDisplayMetrics().heightPixels;
         int screenWidth = resources.getDisplayMetrics().widthPixels;

         if (footer != null) {
            footer.getLocationOnScreen(loc);
            screenHeight = loc[1];
         }

         // These arrow sizes come from the measure pass above, so that measure must run first.
         int arrowHorizontalWidth = leftArrow.getMeasuredWidth();
         int arrowVerticalHeight = topArrow.getMeasuredHeight();

         // measured size includes both arrows of each axis; keep sizes with one arrow and without arrows
         int popupHeightWithArrow = popupHeight - arrowVerticalHeight;
         // Worked example: measured width 300 and arrow width 20 give popupWidthWithArrow 280 and
         // popupWidth 260. The height is handled the same way with the vertical arrow.
         int popupWidthWithArrow = popupWidth - arrowHorizontalWidth;
         popupWidth = popupWidthWithArrow - arrowHorizontalWidth;
         popupHeight = popupHeightWithArrow - arrowVerticalHeight;

         boolean fromTopToDown, fromLeftToRight;

         // Opens below when the popup, starting ARROW_INNER_THRESHOLD above the item's bottom and
         // including one vertical arrow, ends above screenHeight. Example: bottom 1000, threshold
         // 30 and height 500 give 1470, which is below 1920, so it opens downward.
         if (itemRect.bottom - ARROW_INNER_THRESHOLD + popupHeightWithArrow < screenHeight) {
            fromTopToDown = true;
            yOffset = itemRect.bottom - ARROW_INNER_THRESHOLD;
            // Opens rightward from SHIFT left of the item's right edge if it fits (<=). Otherwise
            // the popup's right edge is aligned to the item's right edge and the right-aligned top
            // arrow is used.
            if (itemRect.right - SHIFT + popupWidth <= screenWidth) {
               fromLeftToRight = true;
               xOffset = itemRect.right - SHIFT;
               makeGoneAllExceptOne(arrows, topArrow);
            } else {
               fromLeftToRight = false;
               xOffset = itemRect.right - popupWidth;
               makeGoneAllExceptOne(arrows, topArrowRightAligned);
            }
         } else {
            fromTopToDown = false;
            // No room below, so the popup sits beside the item with a left arrow.
            // popupWidthWithArrow is checked because the side arrow adds width, and the popup's
            // bottom, arrows excluded, is aligned to the item's bottom.
            if (itemRect.right - ARROW_INNER_THRESHOLD + popupWidthWithArrow < screenWidth) {
               fromLeftToRight = true;
               yOffset = itemRect.bottom - popupHeight;
               xOffset = itemRect.right - ARROW_INNER_THRESHOLD;
               makeGoneAllExceptOne(arrows, leftArrow);
            } else {
               fromLeftToRight = false;
               // How far the item's right edge plus SHIFT_BOTTOM passes the screen edge. The
               // bottom arrow's end margin is reduced by that amount, but never below
               // MIN_MARGIN_BOTTOM. Example: right 1070, shift 20 and width 1080 give an overlap
               // of 10, so a margin of 40 becomes 30.
               int rightOverlap = itemRect.right + SHIFT_BOTTOM - screenWidth;
               if (rightOverlap > 0) {
                  ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bottomArrow.getLayoutParams();
                  int margin = Math.max(MIN_MARGIN_BOTTOM, lp.rightMargin - rightOverlap);
                  MarginLayoutParamsCompat.setMarginEnd(lp, margin);
               }

               // Above the anchor's top with the bottom arrow, right edge near the item's right
               // edge and moved right by SHIFT_BOTTOM.
               xOffset = itemRect.right - popupWidth + SHIFT_BOTTOM;
               yOffset = anchorRect.top - popupHeightWithArrow;
               makeGoneAllExceptOne(arrows, bottomArrow);
            }
         }

         // Each branch above sets both flags, so the animation always matches the chosen side and
         // arrow.
         setAnimationStyle(popupWindow, fromLeftToRight, fromTopToDown);
         popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset);
      }

      @Nullable
      private Style getArrowContentStyle(@NonNull Style dropDownStyle, @NonNull String itemCountStyleName, @NonNull String defaultStyleName, int itemCount) {
         Style contentStyle;
         if (itemCount != ITEM_COUNT_3) {
            contentStyle = dropDownStyle.getContentStyle(defaultStyleName);
         } else {
            contentStyle = dropDownStyle.getContentStyle(itemCountStyleName);
            if (contentStyle == null) {
               contentStyle = dropDownStyle.getContentStyle(defaultStyleName);
            }
         }

         return contentStyle;
      }
   }

   /**
    * Shows the popup without arrows and ignores itemCount and dropDownStyle. The horizontal and
    * vertical sides are chosen independently.
    */
   public static class DefaultStrategy extends DropDownShowStrategy {

      @Override
      public void showPopupAsDropDown(@NonNull View gameItemView, @NonNull View anchor, @NonNull View popupView, @NonNull PopupWindow popupWindow, int itemCount, Style dropDownStyle) {
         View leftArrow = popupView.findViewById(R.id.arrowLeft);
         View rightArrow = popupView.findViewById(R.id.arrowRight);
         View topArrow = popupView.findViewById(R.id.arrowTop);
         View topArrowRightAligned = popupView.findViewById(R.id.arrowTopRightAligned);
         View bottomArrow = popupView.findViewById(R.id.arrowBottom);

         // All five arrows are hidden before measuring, so the measured size excludes them.
         leftArrow.setVisibility(View.GONE);
         rightArrow.setVisibility(View.GONE);
         topArrow.setVisibility(View.GONE);
         bottomArrow.setVisibility(View.GONE);
         topArrowRightAligned.setVisibility(View.GONE);

         int xOffset = 0, yOffset = 0;
         int[] loc = new int[2];

         // A pixel size added to yOffset in both vertical branches.
         int itemMargin = gameItemView.getResources().getDimensionPixelSize(R.dimen.phone_8dp_h);

         anchor.getLocationOnScreen(loc);
         Rect anchorRect = new Rect(loc[0], loc[1], loc[0] + anchor.getWidth(), loc[1] + anchor.getHeight());

         gameItemView.getLocationOnScreen(loc);
         Rect itemRect = new Rect(loc[0], loc[1], loc[0] + gameItemView.getWidth(), loc[1] + gameItemView.getHeight());

         popupView.measure(
               View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
               View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
         );

         int popupHeight = popupView.getMeasuredHeight();
         int popupWidth = popupView.getMeasuredWidth();

         int screenHeight = gameItemView.getResources().getDisplayMetrics().heightPixels;
         boolean fromLeftToRight;
         boolean fromTopToDown;

         // Right-aligns the popup to the item's right edge when its left edge would stay on
         // screen. Otherwise it starts at the anchor's left edge. Example: item right 500 and
         // popup width 600 give -100, so it opens left to right from anchorRect.left. Screen width
         // is not checked.
         if (itemRect.right - popupWidth > 0) {
            fromLeftToRight = false;
            xOffset = itemRect.right - popupWidth;
         } else {
            fromLeftToRight = true;
            xOffset = anchorRect.left;
         }

         // Opens below when the item's bottom plus the popup height plus twice the bottom padding
         // stays under the screen height. Otherwise the popup's bottom is placed at the anchor's
         // top minus the top padding, and itemMargin moves it down in both cases.
         if (itemRect.bottom + popupHeight + gameItemView.getPaddingBottom() * 2 < screenHeight) {
            fromTopToDown = true;
            yOffset = itemRect.bottom + gameItemView.getPaddingBottom() * 2 + itemMargin;
         } else {
            fromTopToDown = false;
            yOffset = anchorRect.top - popupHeight - gameItemView.getPaddingTop() + itemMargin;
         }

         setAnimationStyle(popupWindow, fromLeftToRight, fromTopToDown);
         popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset);
      }

   }
}
