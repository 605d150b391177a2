/*
 * Follow-up action the factory maps to showing My Account with the menu.
 */
package com.bralevo.unified.login

object OpenAccount : AfterLoginAction()
