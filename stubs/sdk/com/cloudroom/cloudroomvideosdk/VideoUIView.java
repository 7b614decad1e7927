// Stand-in for the CloudRoom video SDK's VideoUIView: a plain view that shows whose video it is set to (no real video).
package com.cloudroom.cloudroomvideosdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cloudroom.cloudroomvideosdk.model.UsrVideoId;

public class VideoUIView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private UsrVideoId usrVideoId;

    public VideoUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(32);
    }

    public void setUsrVideoId(UsrVideoId usrVideoId) {
        this.usrVideoId = usrVideoId;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (usrVideoId != null) {
            canvas.drawColor(Color.DKGRAY);
            canvas.drawText(usrVideoId.userId + " #" + usrVideoId.videoID, 16, 48, paint);
        }
    }
}
