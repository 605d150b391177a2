/*
 * Follow-up action for which the factory configures nothing extra.
 */
package com.bralevo.unified.login

object None : AfterLoginAction()
