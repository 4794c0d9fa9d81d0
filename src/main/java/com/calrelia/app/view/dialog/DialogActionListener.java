/*
 * Callback that receives a clicked dialog item as an integer action code.
 */
package com.calrelia.app.view.dialog;

public interface DialogActionListener {
	void onAction(int action);
}
