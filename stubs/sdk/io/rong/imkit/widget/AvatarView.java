// Stand-in for the RongCloud IM SDK: a user's portrait in a chat row, loaded from its uri.
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AvatarView extends ImageView {

    public AvatarView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAvatar(Uri uri) {
        // A null uri clears the previous portrait of a recycled row.
        Glide.with(getContext().getApplicationContext()).load(uri).into(this);
    }
}
