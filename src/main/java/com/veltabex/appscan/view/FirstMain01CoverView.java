/*
 * Dims the whole canvas with a translucent colour except for a hole around each rectangle in
 * mRects. It then draws a highlight image into the first hole and caption images next to the first
 * two holes, and finally hands the canvas to the superclass. Bands are painted per rectangle: one
 * above the first, one to the left and one to the right of each, one between each pair of
 * neighbours, and one below the last. Rectangle y values are shifted up by statusHeight, and h is
 * extended by the same amount, so the bands reach the canvas bottom.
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
public class FirstMain01CoverView extends FirstBaseCoverView {

    public FirstMain01CoverView(Context context, List<View> views) {
        super(context, views);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int w = canvas.getWidth();
        int h = canvas.getHeight() + statusHeight;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(UIUtils.getColor(R.color.mhalfcover));

        // The list must hold at least one rectangle, because get(0) throws on an empty list.
        MineRect firstRect = mRects.get(0);
        int x = firstRect.location[0];
        int y = firstRect.location[1] - statusHeight;

        canvas.drawRect(0, 0, w, y, paint);

        for (int i = 0; i < mRects.size(); i++) {
            MineRect rect = mRects.get(i);
            x = rect.location[0];
            y = rect.location[1] - statusHeight;

            int top = y;
            int bottom = y + rect.h;

            int index_bottom_btn_height = UIUtils.getDimens(R.dimen.index_bottom_btn_height);

            // Near the bottom, the side bands stop short by the button height. With canvas height
            // 1940 and statusHeight 60 (so h is 2000), and a button height of 100, the limit is
            // 1840. A hole from 1700 to 1900 therefore gets side bands only down to 1800.
            if(bottom > h - index_bottom_btn_height - statusHeight){
                bottom = bottom - index_bottom_btn_height;
            }

            canvas.drawRect(0, top, x, bottom, paint);
            canvas.drawRect(x + rect.w, top, w, bottom, paint);

            // The gap between neighbouring holes starts at the unadjusted bottom y + rect.h, while
            // the last band starts from the adjusted bottom.
            if (i < mRects.size() - 1) {
                MineRect nextRect = mRects.get(i + 1);
                int ylow = nextRect.location[1] - statusHeight;
                canvas.drawRect(0, y + rect.h, w, ylow, paint);
            } else {
                //最后一个，同时绘制底部半透明
                canvas.drawRect(0, bottom, w, h, paint);
            }

            Drawable drawable = null;
            switch (i) {
                case 0:
                    drawable = getResources().getDrawable(R.drawable.first_index_big);
                    Rect bounds = new Rect(x, y, x + rect.w, y + rect.h);
                    drawable.setBounds(bounds);
                    drawable.draw(canvas);

                    drawable = getResources().getDrawable(R.drawable.text_index_0101);
                    int drawWidth = drawable.getIntrinsicWidth();
                    int drawHeght = drawable.getIntrinsicHeight();
                    // The caption starts at the hole's horizontal centre, and its bottom edge
                    // touches the hole's top edge.
                    bounds = new Rect(x + rect.w / 2, y - drawHeght, x + drawWidth + rect.w / 2, y);
                    drawable.setBounds(bounds);
                    drawable.draw(canvas);
                    break;
                case 1:
                    drawable = getResources().getDrawable(R.drawable.text_index_0102);
                    drawWidth = drawable.getIntrinsicWidth();
                    drawHeght = drawable.getIntrinsicHeight();

                    int bottomX = x + rect.w + drawWidth;
                    int bottomY = y + drawHeght;

                    if (bottomX > w) {
                        int tempy = (int) (bottomY / ((float) bottomX / w));
                        bottomX = w;
                        bottomY = tempy;
                    }

                    // The right edge is clamped to w, so a caption that is too wide is squeezed to
                    // fit instead of being drawn off the canvas.
                    bounds = new Rect(x + rect.w, y, bottomX, y + drawHeght);
                    drawable.setBounds(bounds);
                    drawable.draw(canvas);
                    break;
            }
        }

        super.onDraw(canvas);
    }
}
