/*
 * Forwards straight to WelcomeActivity, copying the activityid and from extras when the launch
 * intent has any, then finishes itself.
 */
package org.lanbenex.qmai.ui.login.View;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mainIntent = new Intent(this, WelcomeActivity.class);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mainIntent.putExtra("activityid", bundle.getString("activityid"));
            // getInt yields 0 when the source bundle has no "from" key.
            mainIntent.putExtra("from", bundle.getInt("from"));
        }
        startActivity(mainIntent);
        SplashActivity.this.finish();
    }
}
