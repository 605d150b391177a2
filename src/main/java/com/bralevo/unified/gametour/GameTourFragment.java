package com.bralevo.unified.gametour;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.LobbyGameInfo;

/**
 * Shows a game tour (its name and the games it goes through) and starts it on request.
 */
public class GameTourFragment extends Fragment {

    private static final String ARG_GAME_TOUR = "gameTour";

    private GameTourContract.Navigator navigator;

    /**
     * The only way to pass the tour; onCreateView reads it without a null check, so the fragment
     * must be created here.
     */
    public static GameTourFragment newInstance(GameTourModel gameTour) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_GAME_TOUR, gameTour);
        GameTourFragment fragment = new GameTourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Navigator, or attaching throws ClassCastException.
        navigator = (GameTourContract.Navigator) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final GameTourModel gameTour = getArguments().getParcelable(ARG_GAME_TOUR);
        LobbyRepository repository = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer().getLobbyRepository();
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(inflater.getContext());
        title.setText(I18N.get(gameTour.getName()));
        content.addView(title);
        // Suggested games unknown to the lobby repository are skipped rather than shown as blank
        // rows.
        for (String gameId : gameTour.getSuggestedGames()) {
            LobbyGameInfo game = repository.getLobbyGame(gameId);
            if (game != null) {
                TextView gameView = new TextView(inflater.getContext());
                gameView.setText(game.getName());
                content.addView(gameView);
            }
        }
        Button start = new Button(inflater.getContext());
        start.setText(I18N.get("LOBBY_BUTTON_PLAYNOW"));
        start.setOnClickListener(v -> {
            // The screen is popped before the tour starts, so it is not left on the back stack
            // under the tour's game.
            getFragmentManager().popBackStack();
            navigator.startGameTour(gameTour);
        });
        content.addView(start);

        ScrollView scrollView = new ScrollView(inflater.getContext());
        // Clickable so touches on empty space are consumed here and do not reach the views under
        // this screen.
        scrollView.setClickable(true);
        scrollView.addView(content);
        return scrollView;
    }
}
