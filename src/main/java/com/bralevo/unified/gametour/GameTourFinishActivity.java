package com.bralevo.unified.gametour;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.localization.I18N;

/**
 * Told at the end of a game tour; closing it (result OK) lets the game screen close too.
 */
public class GameTourFinishActivity extends AppCompatActivity {

    public static final String EXTRA_GAME_TOUR = "gameTour";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null; the message is then left empty instead of failing.
        GameTourModel gameTour = getIntent().getParcelableExtra(EXTRA_GAME_TOUR);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(gameTour != null ? I18N.get(gameTour.getName()) : "");
        content.addView(message);
        Button close = new Button(this);
        close.setText(I18N.get("LOBBY_POPUP_CLOSE"));
        close.setOnClickListener(v -> finish());
        content.addView(close);
        setContentView(content);
        // Set during creation, so leaving by back or by the close button both report RESULT_OK.
        setResult(RESULT_OK);
    }
}
