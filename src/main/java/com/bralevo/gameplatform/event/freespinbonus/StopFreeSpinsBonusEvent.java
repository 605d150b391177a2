/*
 * Carries no data; its type alone signals stopping the free spins bonus.
 */
package com.bralevo.gameplatform.event.freespinbonus;

public class StopFreeSpinsBonusEvent {
}
