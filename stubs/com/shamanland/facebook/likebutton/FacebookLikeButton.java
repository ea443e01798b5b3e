// Stand-in for the like button of the Facebook like-button library (a Facebook service, not
// rebuilt): a plain view that holds the page-URL listener FacebookLikePlugin sets.
package com.shamanland.facebook.likebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FacebookLikeButton extends View {
    public interface OnPageUrlChangeListener {
        void onPageUrlChanged(String url);
    }

    OnPageUrlChangeListener onPageUrlChangeListener;

    public FacebookLikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageUrlChangeListener(OnPageUrlChangeListener listener) {
        onPageUrlChangeListener = listener;
    }
}
