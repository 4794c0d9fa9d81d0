/*
 * Listener whose default onAction passes each action code unchanged to actionType.
 */
package com.calrelia.app.view.dialog;

public interface SharedDialogListener extends DialogActionListener {
    void actionType(int type);

    @Override
    default void onAction(int action) {
        actionType(action);
    }
}
