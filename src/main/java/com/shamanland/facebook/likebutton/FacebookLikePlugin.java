/*
 * LinearLayout that links a child like button to a child like box. init reads the two child ids
 * from XML attributes, falling back to library default ids. Once inflation ends, onFinishInflate
 * looks up both children; if each has the expected type, page URL changes on the button are copied
 * to the box, and clicks on the box are replayed as clicks on the button. The constructors only
 * record ids, so the linking depends on the children being declared inside this layout.
 */
package com.shamanland.facebook.likebutton;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.android.R;

public class FacebookLikePlugin extends LinearLayout {
    //region Fields

    /**
     * View 'Like'.
     */
    private int mLikeId;

    /**
     * View 'Like box'.
     */
    private int mBoxId;

    //endregion

    //region Constructors

    public FacebookLikePlugin(Context context) {
        super(context);

        init(null);
    }

    public FacebookLikePlugin(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    @TargetApi(11)
    public FacebookLikePlugin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    //endregion

    //region Logic

    private void init(AttributeSet attrs) {
        // Built from code with no attributes, both ids stay 0 and the default ids below are not
        // applied.
        if (attrs == null) {
            return;
        }

        Context context = getContext();

        if (context == null) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FacebookLikePlugin);

        if (array == null) {
            return;
        }

        try {
            mLikeId = array.getResourceId(R.styleable.FacebookLikePlugin_likeId, R.id.com_shamanland_facebook_like);
            mBoxId = array.getResourceId(R.styleable.FacebookLikePlugin_boxId, R.id.com_shamanland_facebook_like_box);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an id throws.
            array.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both views are final so the listeners below can capture them.
        final View likeView = findViewById(mLikeId);
        final View boxView = findViewById(mBoxId);

        // A missing child or one of the wrong type leaves the two views unlinked without any
        // error.
        if (!(likeView instanceof FacebookLikeButton) || !(boxView instanceof FacebookLikeBox)) {
            return;
        }

        ((FacebookLikeButton) likeView).setOnPageUrlChangeListener(new FacebookLikeButton.OnPageUrlChangeListener() {
            @Override
            public void onPageUrlChanged(String url) {
                ((FacebookLikeBox) boxView).setPageUrl(url);
            }
        });

        // A tap on the box is forwarded as a click on the button.
        boxView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                likeView.performClick();
            }
        });
    }

    //endregion
}
