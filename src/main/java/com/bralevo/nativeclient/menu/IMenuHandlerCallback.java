/*
 * One-method callback whose post accepts any object as its argument.
 */
package com.bralevo.nativeclient.menu;

public interface IMenuHandlerCallback {
    void post(Object o);
}
