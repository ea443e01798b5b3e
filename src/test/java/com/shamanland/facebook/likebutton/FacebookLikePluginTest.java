/*
 * Checks, under Robolectric, that FacebookLikePlugin finds its button and box by the ids its
 * attributes give. It then forwards the button's page URL to the box and a click on the box to the
 * button.
 */
package com.shamanland.facebook.likebutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;

import com.cymetec.choidanhbai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookLikePluginTest {
    @Test
    public void linksTheButtonToTheBoxByTheIdsInItsAttributes() {
        Context context = RuntimeEnvironment.getApplication();
        // The attributes swap the default ids, so only ids read from them find the two views.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.likeId, "@id/com_shamanland_facebook_like_box")
                .addAttribute(R.attr.boxId, "@id/com_shamanland_facebook_like")
                .build();
        FacebookLikePlugin plugin = new FacebookLikePlugin(context, attrs);
        FacebookLikeButton button = new FacebookLikeButton(context, null);
        button.setId(R.id.com_shamanland_facebook_like_box);
        FacebookLikeBox box = new FacebookLikeBox(context, null);
        box.setId(R.id.com_shamanland_facebook_like);
        plugin.addView(button);
        plugin.addView(box);
        // Called by hand because the views are added in code, not inflated; the checks below rely
        // on the links it makes.
        plugin.onFinishInflate();

        button.onPageUrlChangeListener.onPageUrlChanged("https://www.facebook.com/page");
        assertEquals("https://www.facebook.com/page", box.getText().toString());

        final boolean[] clicked = {false};
        // Set after linking, so the check passes only if a box click reaches the listener the
        // button holds at click time.
        button.setOnClickListener(v -> clicked[0] = true);
        box.performClick();
        assertTrue(clicked[0]);
    }
}
