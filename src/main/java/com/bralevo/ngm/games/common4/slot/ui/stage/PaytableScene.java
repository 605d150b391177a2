package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.slot.ui.view.BasePayTableView;

/**
 * The paytable scene of a slot whose paytable needs nothing beyond the common one.
 */
public class PaytableScene extends BasePaytableScene<BasePayTableView> {
}
