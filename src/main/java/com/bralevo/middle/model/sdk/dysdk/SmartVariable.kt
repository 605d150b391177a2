/*
 * Pairs one smart variable's name with its default string, as listed in PtOptimizerConfig.
 */
package com.bralevo.middle.model.sdk.dysdk

data class SmartVariable(val name: String, val defaultValue: String)
