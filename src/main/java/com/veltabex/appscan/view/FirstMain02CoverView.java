/*
 * Dims the canvas around the single hole given by the first rectangle in mRects and draws the
 * highlight image into that hole. It then places two caption images centred horizontally: one at a
 * third of h, and one resting on the hole's top edge. Rectangle y is shifted up by statusHeight,
 * and h is extended by the same amount.
 */
package com.veltabex.appscan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.veltabex.appscan.R;

import frame.utils.UIUtils;

import java.util.List;

@SuppressLint("ViewConstructor")
public class FirstMain02CoverView extends FirstBaseCoverView {

    public FirstMain02CoverView(Context context, List<View> views) {
        super(context, views);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int w = canvas.getWidth();
        int h = canvas.getHeight() + statusHeight;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(UIUtils.getColor(R.color.mhalfcover));

        MineRect rect = mRects.get(0);
        int x = rect.location[0];
        int y = rect.location[1] - statusHeight;

        canvas.drawRect(0, 0, w, y, paint);

        canvas.drawRect(0, y, x, rect.h + y, paint);
        canvas.drawRect(x + rect.w, y, w, rect.h + y, paint);
        canvas.drawRect(0, y + rect.h, w, h, paint);

        Rect bounds = new Rect(x, y, x + rect.w, y + rect.h);
        Drawable drawable = getResources().getDrawable(R.drawable.first_index_big);
        drawable.setBounds(bounds);
        drawable.draw(canvas);


        drawable = getResources().getDrawable(R.drawable.text_index_0201);
        int drawHeght = drawable.getIntrinsicHeight();
        int drawWidth = drawable.getIntrinsicWidth();
        // Centring uses (w ± drawWidth) / 2. With w 1080 and an image 600 wide, the caption spans
        // 240 to 840.
        bounds = new Rect((w - drawWidth) / 2, h / 3, (w + drawWidth) / 2, h / 3 + drawHeght);
        drawable.setBounds(bounds);
        drawable.draw(canvas);


        drawable = getResources().getDrawable(R.drawable.text_index_0202);
        drawHeght = drawable.getIntrinsicHeight();
        drawWidth = drawable.getIntrinsicWidth();
        // The bottom edge is the hole's top y, so this caption sits directly above the hole.
        bounds = new Rect((w - drawWidth) / 2, y - drawHeght, (w + drawWidth) / 2, y);
        drawable.setBounds(bounds);
        drawable.draw(canvas);


        super.onDraw(canvas);
    }
}
