package com.bralevo.unified.ui;

/**
 * The view side of a screen's contract (a fragment); its presenter talks to it through this.
 */
public interface IView {
}
