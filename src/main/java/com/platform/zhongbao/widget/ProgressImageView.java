/*
 * An image view that overlays an upload state on its picture. A translucent shade covers the part
 * not yet done, from the top down, with a status caption at 0 percent or a percentage while the
 * upload runs. setProgress stores the value and requests a redraw, and onDraw turns it into the
 * shade height and toggles the enabled state. Setting a new image through setImageURI resets the
 * progress to 0 and restores the caption.
 */
package com.platform.zhongbao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.linxiao.framework.log.Logger;

public class ProgressImageView extends AppCompatImageView {
    private Paint paint;
    int mode;
    int status;
    Context context = null;
    String statusText;

    long progress = 0;

    public ProgressImageView(Context context) {
        super(context);
        this.paint = new Paint();
        mode = 0;
        status = 0;
    }

    public ProgressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        mode = 0;
        status = 0;
    }

    public ProgressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
        mode = 0;
        status = 0;
        this.context = context;
    }

    /**
     * Puts the view back into its pre-upload state each time a new image is set by URI.
     */
    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        statusText = "待上传";
        progress = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.log("", "onDraw + progress = " + progress);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#26000000"));
        // The shade height is height minus height·progress/100 in integer arithmetic. A 200 px
        // view at progress 25 is shaded from 0 to 150, leaving the bottom 50 px clear.
        canvas.drawRect(0, 0,
                getWidth(), getHeight() - getHeight() * progress / 100, paint);
        paint.setColor(Color.parseColor("#00000000"));
        canvas.drawRect(0, getHeight() - getHeight() * progress / 100,
                getWidth(), getHeight(), paint);
        paint.setTextSize(30);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(2);
        // The bounds of the widest label, "100%", fix the horizontal start of the percentage text,
        // so it does not shift as the digits change.
        Rect r = new Rect();
        String percent = "100%";
        paint.getTextBounds(percent, 0, percent.length(), r);
        // While progress is between 0 and 100 the view is disabled. At 100, or back at 0 (a new
        // image, a failed upload), it is enabled again; at 100 no text is drawn.
        if (progress == 100) {
            this.setEnabled(true);
        } else if (progress == 0) {
            this.setEnabled(true);
            if (!TextUtils.isEmpty(statusText)) {
                // The caption is centred using its own bounds; the y value is the text baseline at
                // mid-height.
                paint.getTextBounds(statusText, 0, statusText.length(), r);
                canvas.drawText(statusText, getWidth() / 2 - r.width() / 2,
                        getHeight() / 2, paint);
            }
        } else {
            if (this.isEnabled()) {
                this.setEnabled(false);
            }
            canvas.drawText(progress + "%", getWidth() / 2 - r.width() / 2, getHeight() / 2, paint);
        }
    }

    /**
     * Values are expected from 0 to 100. postInvalidate lets this be called from a thread other
     * than the UI thread.
     */
    public void setProgress(long progress) {
        this.progress = progress;
        postInvalidate();
    }
}
