package com.calrelia.app.view.dialog;

/**
 * Receives the action code a dialog view reports; each view defines its own codes.
 */
public interface SharedDialogListener {
    void actionType(int type);
}
