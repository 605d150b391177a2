/*
 * Carries no data; its type alone signals that the indicator should be shown.
 */
package com.bralevo.gameplatform.event;

public class ShowUserActionRequiredIndicatorAction {
}
