/*
 * Carries no data; its type alone signals a golden chips request.
 */
package com.bralevo.gameplatform.event.goldenchipbonus;

public class GoldenChipsRequestedEvent {
}
