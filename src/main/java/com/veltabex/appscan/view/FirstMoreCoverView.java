/*
 * Dims the canvas around one hole per rectangle in mRects and frames each hole with the
 * cover_small_rect image. It also draws a caption for each of the first four holes, the first
 * above its hole and the others to the right. The status-bar height comes from SystemUtils and is
 * subtracted from rectangle y only below API 19. Side bands are painted per hole, plus a thin
 * divider strip under every hole except the last. The bottom band is painted after the loop, from
 * the last hole down to h.
 */
package com.veltabex.appscan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.veltabex.appscan.R;

import frame.utils.SystemUtils;
import frame.utils.UIUtils;

import java.util.List;

@SuppressLint("ViewConstructor")
public class FirstMoreCoverView extends FirstBaseCoverView {

    public FirstMoreCoverView(Context context, List<View> views) {
        super(context, views);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight() + SystemUtils.getStatusBarHeight();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(UIUtils.getColor(R.color.mhalfcover));

        // get(0) throws if mRects is empty, so callers must supply at least one view.
        MineRect firstRect = mRects.get(0);
        int x = firstRect.location[0];
        int y = firstRect.location[1];

        if (Build.VERSION.SDK_INT < 19) {
            y -= SystemUtils.getStatusBarHeight();
        }

        canvas.drawRect(0, 0, w, y, paint);

        for (int i = 0; i < mRects.size(); i++) {
            MineRect rect = mRects.get(i);
            x = rect.location[0];
            y = rect.location[1];

            if (Build.VERSION.SDK_INT < 19) {
                y -= SystemUtils.getStatusBarHeight();
            }

            canvas.drawRect(0, y, x, rect.h + y, paint);
            canvas.drawRect(x + rect.w, y, w, rect.h + y, paint);

            if (i < mRects.size() - 1) {
                // Only a 0.5 dp strip under each hole is filled, not the whole span to the next
                // hole. Converting through dip2px keeps the strip about the same physical height
                // across screen densities.
                canvas.drawRect(0, y + rect.h, w, rect.h + y + UIUtils.dip2px(0.5f), paint);
            }

            Rect bounds = new Rect(x, y, x + rect.w, y + rect.h);
            Drawable drawable = getResources().getDrawable(R.drawable.cover_small_rect);
            drawable.setBounds(bounds);
            drawable.draw(canvas);


            switch (i) {
                case 0:
                    drawable = getResources().getDrawable(R.drawable.text_more_01);
                    int drawWidth = drawable.getIntrinsicWidth();
                    int drawHeght = drawable.getIntrinsicHeight();
                    // The caption starts at the hole's horizontal centre, and its bottom edge
                    // touches the hole's top edge.
                    bounds = new Rect(x + rect.w / 2, y - drawHeght, x + drawWidth + rect.w / 2, y);
                    drawable.setBounds(bounds);
                    drawable.draw(canvas);
                    break;
                case 1:
                    drawable = getResources().getDrawable(R.drawable.text_more_02);
                    drawWidth = drawable.getIntrinsicWidth();
                    drawHeght = drawable.getIntrinsicHeight();

                    int bottomX = x + rect.w + drawWidth;
                    int bottomY = y + drawHeght;

                    // If the caption would pass the right edge, its height shrinks in the ratio of
                    // w to bottomX. For example, bottomX 1200 against w 1080 turns a height of 100
                    // into 90.
                    if (bottomX > w) {
                        bottomY = y + (int) (drawHeght / ((float) bottomX / w));
                        bottomX = w;
                    }

                    bounds = new Rect(x + rect.w, y, bottomX, bottomY);
                    drawable.setBounds(bounds);
                    drawable.draw(canvas);
                    break;

                case 2:
                    drawable = getResources().getDrawable(R.drawable.text_more_03);
                    drawWidth = drawable.getIntrinsicWidth();
                    drawHeght = drawable.getIntrinsicHeight();

                    bottomX = x + rect.w + drawWidth;
                    bottomY = y + drawHeght;

                    // This uses the same clamp as the second caption: when the right edge would
                    // pass w, the height shrinks by the ratio w / bottomX.
                    if (bottomX > w) {
                        bottomY = y + (int) (drawHeght / ((float) bottomX / w));
                        bottomX = w;
                    }

                    bounds = new Rect(x + rect.w, y, bottomX, bottomY);
                    drawable.setBounds(bounds);
                    drawable.draw(canvas);

                    break;

                case 3:
                    drawable = getResources().getDrawable(R.drawable.text_more_04);
                    drawWidth = drawable.getIntrinsicWidth();
                    drawHeght = drawable.getIntrinsicHeight();

                    bottomX = x + rect.w + drawWidth;
                    // The fourth caption is pushed down by half its own height. With y 500 and a
                    // height of 100 it spans 550 to 650. With bottomX 1200 against w 1080, it
                    // spans 550 to 640 instead.
                    bottomY = y + drawHeght + drawHeght / 2;

                    if (bottomX > w) {
                        bottomY = y + drawHeght / 2 + (int) (drawHeght / ((float) bottomX / w));
                        bottomX = w;
                    }

                    bounds = new Rect(x + rect.w, y + drawHeght / 2, bottomX, bottomY);
                    drawable.setBounds(bounds);
                    drawable.draw(canvas);

                    break;
            }
        }

        // The bottom band is computed after the loop from the last rectangle, using the same
        // API-level shift as the loop.
        MineRect lastRect = mRects.get(mRects.size() - 1);
        y = lastRect.location[1];
        if (Build.VERSION.SDK_INT < 19) {
            y -= SystemUtils.getStatusBarHeight();
        }

        canvas.drawRect(0, y + lastRect.h, w, h, paint);

        super.onDraw(canvas);
    }
}
