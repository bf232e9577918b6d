package com.ellalio.mobilerepair.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ellalio.mobilerepair.R;

/*
A row of dots that grow and shrink in turn, from showNow() on, while the view is shown...
*/

public class DilatingDotsProgressBar extends View {

    private static final int DOTS = 3;
    private static final long CYCLE_MS = 900;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime = -1;

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void showNow() {
        setVisibility(VISIBLE);
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (startTime < 0) {
            return;
        }
        float slot = getWidth() / (float) DOTS;
        float maxRadius = Math.min(slot, getHeight()) / 2;
        double turn = 2 * Math.PI * ((SystemClock.uptimeMillis() - startTime) % CYCLE_MS) / CYCLE_MS;
        for (int i = 0; i < DOTS; i++) {
            // Each dot is a third of a cycle behind the one before it.
            float scale = (float) (0.6 + 0.4 * Math.sin(turn - i * 2 * Math.PI / DOTS));
            canvas.drawCircle(slot * (i + 0.5f), getHeight() / 2f, maxRadius * scale, paint);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
