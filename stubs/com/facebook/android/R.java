// Stand-in for the R class of the Facebook SDK library project (not on any registry), as aapt
// makes it for package com.facebook.android: the names FacebookLikePlugin uses, with the values of
// the app's com.cymetec.choidanhbai.R (src/main/res/values/public.xml fixes them in the resources).
package com.facebook.android;

public final class R {
    public static final class id {
        public static final int com_shamanland_facebook_like=0x7f060000;
        public static final int com_shamanland_facebook_like_box=0x7f060003;
    }
    public static final class styleable {
        public static final int[] FacebookLikePlugin = {
            0x7f010028, 0x7f010029
        };
        public static final int FacebookLikePlugin_boxId = 1;
        public static final int FacebookLikePlugin_likeId = 0;
    };
}
