/*
 * Confirm/cancel dialog on the dlog_alert_dlognumber layout. Its setters return the dialog so
 * calls can be chained. Both buttons share one listener, which passes the dialog and the pressed
 * view's id to the matching callback and then always dismisses.
 */
package com.veltabex.appscan.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.veltabex.appscan.R;

import frame.utils.StringUtils;

public class ZLDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView btnCancel;
    private TextView btnConfirm;
    private View.OnClickListener mLiser;
    private DialogInterface.OnClickListener mPositiveLiser;
    private DialogInterface.OnClickListener mNegativeLiser;

    public ZLDialog(Context context) {
        // The content view is set here, so the lookups and every setter work right after
        // construction.
        super(context, R.style.MyDialog);
        setContentView(R.layout.dlog_alert_dlognumber);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        btnConfirm = (TextView) findViewById(R.id.btnConfirm);

        mLiser = new Liser();

        btnCancel.setOnClickListener(mLiser);
        btnConfirm.setOnClickListener(mLiser);
    }

    public ZLDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public ZLDialog setMessage(String msg) {
        tvMessage.setText(msg);
        return this;
    }

    public ZLDialog setPositiveButton(String title, OnClickListener liser) {
        // An empty title keeps the layout's confirm text. setNegativeButton has no such check.
        if (!StringUtils.isEmpty(title)) {
            btnConfirm.setText(title);
        }
        mPositiveLiser = liser;
        return this;
    }

    public ZLDialog setNegativeButton(String title, OnClickListener liser) {
        btnCancel.setText(title);
        mNegativeLiser = liser;
        return this;
    }

    private class Liser implements View.OnClickListener {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnConfirm:
                    if (mPositiveLiser != null) {
                        // The second argument is the R.id of the button, not a DialogInterface
                        // BUTTON constant.
                        mPositiveLiser.onClick(ZLDialog.this, v.getId());
                    }
                    break;
                case R.id.btnCancel:
                    if (mNegativeLiser != null) {
                        mNegativeLiser.onClick(ZLDialog.this, v.getId());
                    }
                    break;
            }
            // This runs even when no callback is set, so the dialog closes after every press.
            dismiss();
        }
    }
}
