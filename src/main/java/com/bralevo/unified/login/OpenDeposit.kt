/*
 * Follow-up action the factory maps to showing the cashier with the menu.
 */
package com.bralevo.unified.login

object OpenDeposit : AfterLoginAction()
