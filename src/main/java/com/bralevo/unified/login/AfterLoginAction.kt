/*
 * Sealed base of follow-up actions that the login factory maps onto builder options.
 */
package com.bralevo.unified.login

sealed class AfterLoginAction
