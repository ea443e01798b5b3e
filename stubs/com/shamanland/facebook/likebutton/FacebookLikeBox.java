// Stand-in for the like box of the Facebook like-button library (a Facebook service, not
// rebuilt): a plain text view that shows the page URL it is given.
package com.shamanland.facebook.likebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FacebookLikeBox extends TextView {
    public FacebookLikeBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageUrl(String url) {
        setText(url);
    }
}
