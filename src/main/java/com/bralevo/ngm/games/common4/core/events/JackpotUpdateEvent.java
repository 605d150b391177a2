/*
 * Empty Event subclass with no fields or methods; it is distinguished solely by its type.
 */
package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

public class JackpotUpdateEvent extends Event {

}
