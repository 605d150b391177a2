/*
 * Marks more-apps sections so that this Section subtype is built for them.
 */
package com.bralevo.middle.model.config.lobby;

public class MoreAppsSection extends Section{
}
