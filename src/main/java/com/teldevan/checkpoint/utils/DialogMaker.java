package com.teldevan.checkpoint.utils;

import android.app.Dialog;

public class DialogMaker {

    /**
     * Interface for communicating with the dialog
     */
    public interface DialogCallBack {
        /**
         * It's called when a button on the dialog is clicked
         */
        void onButtonClicked(Dialog dialog, int which, Object data);

        /**
         * It's called when the dialog is cancelled
         */
        void onCancelDialog(Dialog dialog, Object data);
    }
}
