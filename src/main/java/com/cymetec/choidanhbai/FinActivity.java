/*
 * Shows a long toast telling the user the app is closing, finishes this activity, then ends the
 * whole process with System.exit(0) from onCreate.
 */
package com.cymetec.choidanhbai;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class FinActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast toast = Toast.makeText(this, String.format("Thoát ứng dụng, xin bạn đợi trong giây lát ..."), Toast.LENGTH_LONG);
        toast.show();
        finish();
        System.exit(0);
    }
}
