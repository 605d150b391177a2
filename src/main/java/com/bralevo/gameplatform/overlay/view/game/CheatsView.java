/*
 * Horizontal bar with a text field and an accept button that queues '|'-separated cheat sequences
 * and sends them one at a time as "test <sequence>" chat messages through IGameService. The first
 * sequence is sent on click when the queue was empty. Each later one is sent when the network
 * manager delivers a SpinResponse or CommonCloseGameResponse. Sends run on a single background
 * thread. The last sent sequence is stored in game preferences and restored into the field at
 * construction. setNetworkManager registers the response handlers; setCoreManager supplies the
 * window id.
 */
package com.bralevo.gameplatform.overlay.view.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinResponse;
import com.bralevo.casino.gateway.gts.messages.CommonCloseGameResponse;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.gameplatform.CoreManager;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CheatsView extends LinearLayout implements View.OnClickListener, View.OnKeyListener {

    static final String TAG = CheatsView.class.getSimpleName();
    /**
     * Preference key, "CheatsView_cheat", under which the last sent sequence is kept.
     */
    static final String KEY_CHEAT = TAG + "_cheat";

    static final int LAYOUT = R.layout.view_cheats;
    static final int ID_TEXT_VIEW = R.id.view_cheats_text_view;
    static final int ID_ACCEPT_BTN = R.id.view_cheats_accept_btn;
    static final LinearLayout.LayoutParams LAYOUT_PARAMS = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    MultiAutoCompleteTextView mAutoCompleteTextView;
    Button mAcceptBtn;
    /**
     * Pending sequences in send order; sendCheat removes the head.
     */
    List<String> mCheats = new ArrayList<>();
    /**
     * One worker thread, so chat calls run in the order they were queued.
     */
    ExecutorService mThreadPool = Executors.newFixedThreadPool(1);

    private NCGamePlatform platform;

    private CoreManager coreManager;
    private NCNetworkManager networkManager;

    /**
     * The response payload is ignored; any close-game response only triggers the next queued
     * cheat.
     */
    private IEventHandler<CommonCloseGameResponse> gtsResponseHandler = new IEventHandler<CommonCloseGameResponse>() {
        @Override
        public void onEvent(CommonCloseGameResponse commonLoadResultsRequest) {
            processSpinResponse();
        }
    };

    private IEventHandler<SpinResponse> casinoResponseHandler = new IEventHandler<SpinResponse>() {
        @Override
        public void onEvent(SpinResponse spinResponse) {
            processSpinResponse();
        }
    };

    public CheatsView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflate the view layout into this LinearLayout.
     * @see #LAYOUT
     */
    private void initView() {

        // NCGamePlatform must already be set up here, since restoreCheat below reads its
        // preferences.
        platform = NCGamePlatform.get();

        inflate(getContext(), LAYOUT, this);
        setLayoutParams(LAYOUT_PARAMS);
        setOrientation(HORIZONTAL);

        mAutoCompleteTextView = (MultiAutoCompleteTextView) findViewById(ID_TEXT_VIEW);
        mAcceptBtn = (Button) findViewById(ID_ACCEPT_BTN);

        mAutoCompleteTextView.setText(restoreCheat());
        mAutoCompleteTextView.setOnKeyListener(this);
        mAutoCompleteTextView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mAcceptBtn.setOnClickListener(this);
    }

    /**
     * Parse the '|'-delimited cheat line and start sending the cheats one by one.
     *
     * @param view - view that was clicked
     */
    @Override
    public void onClick(View view) {
        AndroidUtils.hideSoftKeyboard(getContext(), view);

        // Checked before adding: if sends are already pending, new sequences are only appended and
        // wait for responses.
        boolean sendFirstCheat = mCheats.isEmpty();

        String line = mAutoCompleteTextView.getText().toString();
        // The pipe is regex-escaped. "a|b" gives [a, b]; "a||b" keeps an empty middle entry that
        // is sent as "test "; empty text yields one empty entry.
        String[] cheatsArray = line.split("\\|");
        for (String cheat : cheatsArray) {
            mCheats.add(cheat);
        }

        if (sendFirstCheat) {
            sendCheat();
        }
    }

    /**
     * React on Enter key
     *
     * @param view - view that received the key
     * @param keyCode - Key code. One of the KeyEvent.KEYCODE_*
     * @param event - The key event object
     * @return true if enter is pressed
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the Enter key-down is consumed, which keeps Enter from reaching the text field; all
        // other keys pass through.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            AndroidUtils.hideSoftKeyboard(getContext(), view);
            return true;
        }
        return false;
    }

    public void setCoreManager(CoreManager coreManager) {
        this.coreManager = coreManager;
    }

    public void setNetworkManager(NCNetworkManager networkManager) {
        // Handlers are removed from the previous manager first, so switching managers never leaves
        // them registered twice.
        if (this.networkManager != null) {
            this.networkManager.removeHandler(casinoResponseHandler, SpinResponse.class);
            this.networkManager.removeHandler(gtsResponseHandler, CommonCloseGameResponse.class);
        }

        this.networkManager = networkManager;

        // A null argument throws here.
        networkManager.registerEventHandler(casinoResponseHandler, SpinResponse.class);
        networkManager.registerEventHandler(gtsResponseHandler, CommonCloseGameResponse.class);
    }

    /**
     * Send cheat sequence to the server.
     * Save cheat sequence for future usage.
     */
    private void sendCheat() {
        // Throws on an empty queue; callers check emptiness or know it was just filled.
        final String sequence = mCheats.remove(0);
        final String cheat = "test " + sequence;
        // The window id is read now on the caller's thread; it is null when no CoreManager was
        // set.
        final String windowId = coreManager != null ? coreManager.getCoreHelper().getWindowId() : null;
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "Sending cheat: " + cheat);
                // The manager is read when the task runs; if it is null, the cheat is dropped but
                // still saved and toasted.
                if (networkManager != null) {
                    networkManager.getServiceImplementation(IGameService.class).chat(windowId, cheat);
                }
            }
        });
        // Stores the sequence without the "test " prefix and overwrites the previous one, so only
        // the latest is restored.
        saveCheat(sequence);
        // Posted to the main looper because sendCheat may run from a network response handler.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), sequence, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveCheat(String sequence) {
        platform.getGamePreferences().writeToPrefs(KEY_CHEAT, sequence);
    }

    private String restoreCheat() {
        return platform.getGamePreferences().readFromPrefs(KEY_CHEAT);
    }

    private void processSpinResponse() {
        // Each response sends the next queued cheat, so a queue of three needs two responses after
        // the first click.
        if (!mCheats.isEmpty())
            sendCheat();
    }
}
