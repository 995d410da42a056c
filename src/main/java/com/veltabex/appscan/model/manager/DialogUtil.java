package com.veltabex.appscan.model.manager;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {

    /**
     * Makes the dialog widthRate of the screen's width, with the given alpha.
     */
    public static void setDialogConfig(Dialog dialog, Window activityWindow, float widthRate, float alpha) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (activityWindow.getContext().getResources().getDisplayMetrics().widthPixels * widthRate);
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
