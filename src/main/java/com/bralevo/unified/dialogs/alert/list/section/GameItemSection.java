/*
 * Builds a list section of game tiles for an alert dialog from a list of game keys. The
 * constructor resolves each key through the middle layer's games repository and hands the resolved
 * games to the inherited section data, so lookups happen once, at construction. Each row is
 * inflated from the dialog game item layout and bound by the inner view holder, which loads the
 * icon, styles a placeholder and wires a click that dismisses the dialog and then reports the
 * game.
 */
package com.bralevo.unified.dialogs.alert.list.section;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.dialogs.alert.OnAlertDismissClickListener;
import com.bralevo.unified.dialogs.alert.list.OnItemClickListener;
import com.bralevo.unified.recycler.ArraySection;
import com.bralevo.unified.recycler.ViewHolderWithData;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.StyleHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GameItemSection extends ArraySection<LobbyGameInfo, GameItemSection.ViewHolder> {

    /**
     * Held weakly so that a click can reach the context without this section keeping it alive;
     * clicks are dropped once the context is gone.
     */
    private WeakReference<Context> contextWeakReference;
    private OnAlertDismissClickListener onAlertDismissClickListener;
    private OnItemClickListener<LobbyGameInfo>onItemClickListener;
    private MiddleLayer middleLayer;


    public GameItemSection(Context context, MiddleLayer middleLayer, @Nullable OnAlertDismissClickListener onAlertDismissClickListener,
                           @Nullable OnItemClickListener<LobbyGameInfo> onItemClickListener, List<String> gamesList){
        super(context);
        this.middleLayer = middleLayer;
        this.contextWeakReference = new WeakReference<>(context);
        this.onAlertDismissClickListener = onAlertDismissClickListener;
        this.onItemClickListener = onItemClickListener;
        setData(parseLobbyGameList(middleLayer, gamesList));
    }

    /**
     * Keeps the input order and skips keys the repository cannot resolve: for keys a, b and c
     * where only b returns null, the result holds the games for a and c. An empty input gives an
     * empty list.
     */
    private List<LobbyGameInfo> parseLobbyGameList(MiddleLayer middleLayer, List<String> gamesList) {

        List<LobbyGameInfo> lobbyGameInfoList = new ArrayList<>();
        LobbyGameInfo lobbyGameInfo;
        for (String gameInfo: gamesList){
            lobbyGameInfo = middleLayer.getGamesRepository().getLobbyGame(gameInfo);
            if (lobbyGameInfo != null){
                lobbyGameInfoList.add(lobbyGameInfo);
            }
        }
        return lobbyGameInfoList;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(View.inflate(viewGroup.getContext(), R.layout.dialog_game_item, null));
    }

    /**
     * Non-static, so each holder reads the section's middle layer and listeners directly.
     */
    public class ViewHolder extends ViewHolderWithData<LobbyGameInfo> {
        private ImageView placeholderView;
        private ImageView gameImageView;
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            placeholderView = (ImageView) itemView.findViewById(R.id.placeholder_background);
            gameImageView = (ImageView) itemView.findViewById(R.id.iv_game);
        }

        @Override
        protected void bindItem(LobbyGameInfo gameInfo, int position) {
            // Without a game, its icons or the image view, the view is left unchanged, including
            // any click listener set by an earlier bind.
            if (gameInfo == null || gameInfo.getIcons() == null || gameImageView == null) {
                return;
            }

            // The icon path depends on whether the user is logged in, and the placeholder drawable
            // is looked up by the name the layouts give.
            GlideImageProvider.ImageLoaderBuilder.forView(gameImageView)
                    .path(gameInfo.getIcons().getIcon10x10(middleLayer.getUserService().getUserState().isLoggedIn))
                    .placeholder(AndroidUtils.drawableByName(context, middleLayer.getLayouts().placeHolderImage()))
                    .build();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal runs before the item callback, and each listener is skipped when
                    // it is null.
                    if (onAlertDismissClickListener != null) {
                        onAlertDismissClickListener.dismissDialog();
                    }
                    if(onItemClickListener != null && null != contextWeakReference.get()){
                        onItemClickListener.onItemClick(contextWeakReference.get() , gameInfo);
                    }
                }
            });

            // The placeholder view gets its image and background colour from the layouts on every
            // bind.
            AndroidUtils.setPlaceholder(placeholderView, middleLayer.getLayouts().placeHolderImage());
            StyleHelper.setViewBackground(placeholderView, middleLayer.getLayouts().placeholderBackgroundColor());

        }
    }

}
