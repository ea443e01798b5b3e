/*
 * Android activity that builds the game's libGDX listener, passing itself in for every device
 * service it implements, and lays a countdown rectangle and circle over the game view in one
 * FrameLayout. Calls that touch views are posted to the UI thread, while a picked avatar goes back
 * through postRunnable. A network receiver feeds the listener's event queue from onCreate until
 * onDestroy. When the game finishes, the activity starts either itself again or FinActivity,
 * depending on whether a reload was asked for.
 */
package com.cymetec.choidanhbai;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.belrotro.vgs.client.api.AudioManager;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.browser.OnFinished;
import com.belrotro.vgs.client.api.browser.WebBrowser;
import com.belrotro.vgs.client.api.call.PhoneCaller;
import com.belrotro.vgs.client.api.event.queue.LockBasedEventQueue;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.meta.VersionUpdater;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.core.avatar.AvatarFilePicker;
import com.game.card.royal.views.TimeLeftCircle;
import com.game.card.royal.views.TimeLeftRectangle;
import com.game.royal.client.assembler.GameAssembleConfig;
import com.game.royal.client.assembler.GameAssemblerApplicationListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import standin.FacebookStandIn;
import standin.GooglePurchaseStandIn;

/**
 * The game's Android host: the device services the game asks for, the countdown overlays drawn
 * over the libGDX view, and the libGDX application that runs the game.
 */
public class GameActivity extends AndroidApplication implements SMSFeatureChecker, SMSSender, PhoneCaller,
        AvatarFilePicker, VersionUpdater, Toaster, TimeLeft, AudioManager, OnscreenKeyboardHeightValue, WebBrowser,
        ClientMetaData {

    /**
     * Request code that ties the picker started in browse to its result in onActivityResult.
     */
    private static final int PICK_AVATAR = 1;

    /**
     * Package-private, unlike the circle; both overlays are created in onCreate and afterwards
     * changed through runOnUiThread, except in refresh, which uses postInvalidate.
     */
    TimeLeftRectangle timeLeftRectangle;

    private TimeLeftCircle timeLeftCircle;

    private NetworkChangeReceiver networkChangeReceiver;

    /**
     * Set by browse and read when the picker returns; a second browse before that result arrives
     * replaces it.
     */
    private AvatarFilePickerCallBack avatarCallBack;

    /**
     * Starts on; turnVibrate changes it, and each countdown start reads it.
     */
    private boolean vibrate = true;

    /**
     * Set only by onReload; it decides which activity onFinished starts.
     */
    private boolean reload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before libGDX's create() runs, so the queue is made here.
        GameAssemblerApplicationListener listener = new GameAssemblerApplicationListener(
                GameAssembleConfig.load("production"), GameAssembleConfig.load("test"), this, this, this, this,
                this, this, this, this, null, new FacebookStandIn(), this, new LockBasedEventQueue(), this, this, null,
                new GooglePurchaseStandIn());
        // The callback fires when the game ends; reload picks between restarting this activity and
        // moving on.
        listener.setOnFinished(new OnFinished() {
            @Override
            public void onFinished() {
                // reload is false unless onReload ran first, so a normal end opens FinActivity.
                startActivity(new Intent(GameActivity.this, reload ? GameActivity.class : FinActivity.class));
            }

            // Finishing disposes the listener, whose onFinished then starts the game again.
            @Override
            public void onReload() {
                reload = true;
                finish();
            }
        });
        // The game view is added first, so the two overlays added after it are drawn above it.
        FrameLayout layout = new FrameLayout(this);
        layout.addView(initializeForView(listener, new AndroidApplicationConfiguration()));
        timeLeftRectangle = new TimeLeftRectangle(this);
        // Registers this activity to receive the rectangle's messages in onMessage.
        timeLeftRectangle.setTimeOut(this);
        timeLeftCircle = new TimeLeftCircle(this);
        // Each overlay starts at 0 by 0 and gets its real position and size from place.
        layout.addView(timeLeftRectangle, new FrameLayout.LayoutParams(0, 0));
        layout.addView(timeLeftCircle, new FrameLayout.LayoutParams(0, 0));
        setContentView(layout);
        // Apps targeting Android 7 and later get this broadcast only through a receiver
        // registered at run time.
        networkChangeReceiver = new NetworkChangeReceiver(listener.getEventQueue());
        // Paired with the unregister in onDestroy; the receiver pushes into the same event queue
        // the listener reads.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    // TimeLeftRectangle sends TIME_OUT when its border is gone.
    public void onMessage(String message) {
        if (TimeLeftRectangle.TIME_OUT.equals(message)) {
            // Hides the rectangle once its countdown has run out.
            timeLeftRectangle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Left empty: nothing needs setting up before the other calls.
     */
    @Override
    public void init() {
    }

    @Override
    public boolean hasSMSFeature() {
        // Reports whether the device has the telephony feature.
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    // Opens the SMS composer, where the user sends the message.
    @Override
    public boolean sendSMS(String invoker, String textMsg) {
        showSMSWindow(invoker, textMsg);
        // Returns true as soon as the composer opens, whether or not the user sends the message.
        return true;
    }

    // The callers pass the message text first and the number second.
    @Override
    public void showSMSWindow(String invoker, String textMsg) {
        // The second argument becomes the recipient in the smsto URI and the first becomes the
        // body; for ("ABC", "1234") the composer opens to 1234 with the text ABC.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + textMsg)).putExtra("sms_body", invoker));
    }

    @Override
    public void call(String phoneNumber) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed, and the user
        // places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    @Override
    public void browse(AvatarFilePickerCallBack callBack) {
        avatarCallBack = callBack;
        // Accepts any image type from any content provider; the result arrives in onActivityResult
        // under PICK_AVATAR.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_AVATAR);
    }

    // The picked picture is copied to a file, since the uploader reads a file path.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests and cancelled picks are ignored, and the stored callback is not called.
        if (requestCode != PICK_AVATAR || resultCode != RESULT_OK) {
            return;
        }
        // A fixed name in the cache directory, so each pick overwrites the previous one.
        final File file = new File(getCacheDir(), "avatar");
        // try-with-resources closes both streams even when the copy fails.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed copy shows as a short toast, and the callback is not called.
            showShortTimeText(e.getMessage());
            return;
        }
        // Captured now, because avatarCallBack may be replaced before the runnable runs.
        final AvatarFilePickerCallBack callBack = avatarCallBack;
        // postRunnable hands the path back on the libGDX render thread, not on the UI thread that
        // delivered the result.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                callBack.picked(file.getPath());
            }
        });
    }

    @Override
    public void updateVersion(ServerMetaData metaData) {
        // Opens the APK link from the server metadata in whichever app handles that URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(metaData.getApkLink())));
    }

    @Override
    public void showLongTimeText(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    @Override
    public void showShortTimeText(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    private void toast(final String text, final int duration) {
        // Toasts are shown on the UI thread, so callers on the game thread can use these methods
        // directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GameActivity.this, text, duration).show();
            }
        });
    }

    // The callers give left and top in screen pixels, then the width and the height.
    @Override
    public boolean showTimeLeftRectangle(final int left, final int top, final int right, final int bottom,
            final long time, final boolean isTransparent) {
        // View changes have to run on the UI thread, and the returned true does not wait for them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                place(timeLeftRectangle, left, top, right, bottom);
                timeLeftRectangle.setDelay(isTransparent);
                timeLeftRectangle.setTime(time);
                // Uses the vibrate setting as it is when the runnable runs, not when the call was
                // made.
                timeLeftRectangle.startTimeRun(vibrate);
            }
        });
        return true;
    }

    @Override
    public boolean showTimeLeftCircle(final int left, final int top, final int right, final int bottom,
            float swwpeSize, final long time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                place(timeLeftCircle, left, top, right, bottom);
                timeLeftCircle.setTime(time);
                timeLeftCircle.startTimeRun(vibrate);
            }
        });
        return true;
    }

    /**
     * The width and height become the layout size, and left and top become the margins inside the
     * FrameLayout; for 10, 20, 100, 50 the view is 100 by 50 pixels, placed 10 from the left and
     * 20 from the top.
     */
    private void place(View view, int left, int top, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
        // Making the view visible here also undoes an earlier TIME_OUT hide or toBack.
        view.setVisibility(View.VISIBLE);
    }

    // Behind the game's dialogs: the countdowns keep running unseen.
    @Override
    public void toBack() {
        setOverlaysVisibility(View.INVISIBLE);
    }

    @Override
    public void toFont() {
        // Shows both overlays again after toBack.
        setOverlaysVisibility(View.VISIBLE);
    }

    private void setOverlaysVisibility(final int visibility) {
        // Posted to the UI thread, so the method may be called from the game thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timeLeftRectangle.setVisibility(visibility);
                timeLeftCircle.setVisibility(visibility);
            }
        });
    }

    // A stopped overlay draws nothing. On the UI thread, after any start asked for before.
    @Override
    public void hide() {
        // Stops only the rectangle; hideCircle handles the circle.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timeLeftRectangle.stopTimeRun();
                // invalidate makes it redraw in its stopped state.
                timeLeftRectangle.invalidate();
            }
        });
    }

    @Override
    public void refresh() {
        // postInvalidate may be called from any thread, so no runnable is needed here.
        timeLeftRectangle.postInvalidate();
        timeLeftCircle.postInvalidate();
    }

    @Override
    public void hideCircle() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timeLeftCircle.stopTimeRun();
                timeLeftCircle.invalidate();
            }
        });
    }

    // Handed to the countdown overlays when they start.
    @Override
    public void turnVibrate(boolean isVibrate) {
        // Read only when a countdown starts, so a countdown already running is not changed by this
        // call.
        vibrate = isVibrate;
    }

    // The game's sounds play on the music stream.
    @Override
    public void turnVoice(boolean isVoice) {
        ((android.media.AudioManager) getSystemService(AUDIO_SERVICE))
                .setStreamMute(android.media.AudioManager.STREAM_MUSIC, !isVoice);
    }

    // The part of the window that the on-screen keyboard covers.
    @Override
    public int getOnscreenKeyboardHeight() {
        View root = getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // The decor view spans the whole window, and the visible frame's bottom edge rises when
        // the keyboard opens; for a root height of 1920 and a visible bottom of 1200, the result
        // is 720.
        return root.getHeight() - visible.bottom;
    }

    @Override
    public void showWeb(String theUrl, String title) {
        // Opens the URL through parseUrl in an outside app.
        parseUrl(theUrl);
    }

    // Starts the app of that package, where the device has it.
    @Override
    public void showApp(String appName, String intent) {
        // appName is used as a package name; when no launchable app by that name is installed, the
        // intent is null and nothing happens.
        Intent launch = getPackageManager().getLaunchIntentForPackage(appName);
        if (launch != null) {
            startActivity(launch);
        }
    }

    @Override
    public void parseUrl(String url) {
        // If no installed app can view the URI, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public String getDeviceId_2() {
        // Reads ANDROID_ID from secure settings.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getPackage() {
        return getPackageName();
    }

    // The first Google account's name, an e-mail address; empty where the device shows none.
    @Override
    public String getEmail() {
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0].name : "";
    }

    // The manifest's versionName, "major.minor.patch".
    @Override
    public String getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up this app's own package does not fail, so the checked exception is
            // rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getSubcp() {
        // Returns the same fixed value on every call.
        return "gdg";
    }
}
