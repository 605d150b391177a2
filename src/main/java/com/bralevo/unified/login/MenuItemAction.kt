/*
 * Follow-up action that opens the menu item identified by menuItemId.
 */
package com.bralevo.unified.login

class MenuItemAction(val menuItemId: String) : AfterLoginAction()
