package com.veltabex.appscan.frag.frame;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Supplies blank default views and a loadData that reports success.
 */
public abstract class MyLoadingPage extends MineLoadingPage {
    public MyLoadingPage(Context context) {
        super(context);
    }

    /**
     * An empty layout, so nothing is shown over the content while loading.
     */
    @Override
    protected View createLoadingView() {
        return new LinearLayout(getContext());
    }

    @Override
    protected View createLoadFailView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.BLACK);
        linearLayout.addView(textView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label has no text. Tapping it loads again off the UI thread, as the first load did,
        // and shows the new state.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataNewThread();
            }
        });
        return linearLayout;
    }

    @Override
    protected View createLoadEmptyView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.BLACK);
        linearLayout.addView(textView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Same as the fail view: the tap loads again and shows the new state.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataNewThread();
            }
        });

        return linearLayout;
    }

    @Override
    protected int loadData() {
        // 0 means success to loadDataNewThread.
        return 0;
    }
}
