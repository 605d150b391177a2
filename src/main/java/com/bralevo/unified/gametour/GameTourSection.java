package com.bralevo.unified.gametour;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.recycler.BaseViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;
import com.bralevo.unified.utils.StyleHelper;

/**
 * Main screen row of a game tour: its name opens the tour, the "i" next to it tells about tours.
 */
public class GameTourSection extends SingleRowSection<GameTourSection.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(GameTourModel gameTour);

        void showGameTourInfo();
    }

    private final GameTourModel gameTour;
    private final OnItemClickListener listener;
    private final Style style;

    /**
     * Style may be null; the row is then left unstyled.
     */
    public GameTourSection(Context context, GameTourModel gameTour, OnItemClickListener listener, Style style) {
        super(context);
        this.gameTour = gameTour;
        this.listener = listener;
        this.style = style;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(parent.getContext());
        // Zero width with weight 1: the title takes all the width left after the "i" label.
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView info = new TextView(parent.getContext());
        info.setText("i");
        row.addView(info, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (style != null) {
            StyleHelper.applyViewStyle(row, style);
        }
        return new ViewHolder(row, title, info);
    }

    public class ViewHolder extends BaseViewHolder {
        private final TextView title;

        ViewHolder(LinearLayout itemView, TextView title, TextView info) {
            super(itemView);
            this.title = title;
            // Listeners are set once here, not in bind, because every holder of this section shows
            // the same tour.
            itemView.setOnClickListener(v -> listener.onClick(gameTour));
            info.setOnClickListener(v -> listener.showGameTourInfo());
        }

        @Override
        public void bind(int position) {
            title.setText(I18N.get(gameTour.getName()));
        }
    }
}
