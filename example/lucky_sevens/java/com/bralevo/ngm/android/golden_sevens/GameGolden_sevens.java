package com.bralevo.ngm.android.golden_sevens;

import com.bralevo.ngm.android.lucky_sevens.GameLucky_sevens;

/**
 * The same game packed under a second game code (golden_sevens), whose entry class the host
 * creates by that code's name, so that two native games can run side by side.
 */
public class GameGolden_sevens extends GameLucky_sevens {
}
