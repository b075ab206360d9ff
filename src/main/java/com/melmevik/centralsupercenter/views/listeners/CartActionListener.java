/*
 * Implemented by the screen that owns the rows; all four values arrive as objects, so any of them
 * may be null.
 */
package com.melmevik.centralsupercenter.views.listeners;

import android.view.View;

/**
 * Receives a quantity change for a product from a list row; the view is the control tapped.
 */
public interface CartActionListener {

    void onPresenterAction(Boolean showLoading, Integer productId, Integer quantity, View v);
}
