/*
 * Resolves the game codes a bonus applies to, starting from a dialog id. The id is split on '|',
 * and its second segment is the remote bonus id sent to UmsService. The game codes from the FSB,
 * GCB and GSB sections of the response are concatenated in that order. An empty id gives an error
 * Single, while an id with no second segment or a response without data gives a Single that emits
 * null.
 */
package com.bralevo.middle.bonusdetails;

import android.text.TextUtils;

import com.bralevo.casino.common.types.game.response.BonusDataFSB;
import com.bralevo.casino.common.types.game.response.BonusDataGCB;
import com.bralevo.casino.common.types.game.response.BonusDataGSB;
import com.bralevo.casino.common.types.game.response.BonusDetailsInfo;
import com.bralevo.casino.gateway.game.messages.BonusDetailResponse;
import com.bralevo.middle.ums.UmsService;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.functions.Func1;

public class BonusDetailsManager {

    /**
     * split takes a regular expression, so the pipe must be escaped; an unescaped "|" would match
     * the empty string and split between every character.
     */
    private static final String SPLIT_DIALOG_ID = "\\|";
    /**
     * Index of the remote bonus id: "dialog|123|x" yields "123".
     */
    private static final int REMOTE_ID_POSITION = 1;

    private UmsService umsService;

    public BonusDetailsManager(UmsService umsService) {
        this.umsService = umsService;
    }

    public Single<List<String>> requestBonusDetailsGameCodes(String dialogId) {
        Single<List<String>> bonusDetailsGameCodesSingle;
        if (TextUtils.isEmpty(dialogId)) {
            final Exception exception = new Exception("Invalid bonus remote id");
            bonusDetailsGameCodesSingle = Single.error(exception);
        } else {
            String[] dialogSplit = dialogId.split(SPLIT_DIALOG_ID);
            // An id without a pipe, such as "abc", splits into one element and yields null rather
            // than an error, so callers must handle a null list.
            if (dialogSplit.length <= REMOTE_ID_POSITION) {
                bonusDetailsGameCodesSingle = Single.just(null);
            } else {
                final String remoteBonusId = dialogSplit[REMOTE_ID_POSITION];
                // Errors from the bonus request pass through the flatMap unchanged; only
                // successful responses are transformed.
                bonusDetailsGameCodesSingle = umsService.requestBonusDetails(remoteBonusId).flatMap(new Func1<BonusDetailResponse, Single<? extends List<String>>>() {
                    @Override
                    public Single<? extends List<String>> call(BonusDetailResponse bonusDetailResponse) {
                        if (bonusDetailResponse != null && bonusDetailResponse.getData() != null) {
                            BonusDetailsInfo info = bonusDetailResponse.getData();
                            // Duplicate codes across sections are kept, and the list stays empty
                            // when no section has codes, which differs from the null returned when
                            // data is missing.
                            ArrayList<String> gameCodes = new ArrayList<>();
                            BonusDataFSB fsbBonusSpecificInfo = info.getFsbBonusSpecificInfo();
                            if (fsbBonusSpecificInfo != null) {
                                if (fsbBonusSpecificInfo.getGameCodes() != null && !fsbBonusSpecificInfo.getGameCodes().isEmpty()) {
                                    gameCodes.addAll(fsbBonusSpecificInfo.getGameCodes());
                                }
                            }
                            BonusDataGCB gcbBonusSpecificInfo = info.getGcbBonusSpecificInfo();
                            if (gcbBonusSpecificInfo != null) {
                                if (gcbBonusSpecificInfo.getGameCodes() != null && !gcbBonusSpecificInfo.getGameCodes().isEmpty()) {
                                    gameCodes.addAll(gcbBonusSpecificInfo.getGameCodes());
                                }
                            }
                            BonusDataGSB gsbBonusSpecificInfo = info.getGsbBonusSpecificInfo();
                            if (gsbBonusSpecificInfo != null) {
                                if (gsbBonusSpecificInfo.getGameCodes() != null && !gsbBonusSpecificInfo.getGameCodes().isEmpty()) {
                                    gameCodes.addAll(gsbBonusSpecificInfo.getGameCodes());
                                }
                            }

                            return Single.just(gameCodes);
                        } else {
                            return Single.just(null);
                        }
                    }
                });
            }
        }

        return bonusDetailsGameCodesSingle;
    }
}
