// Stand-in for the Umeng social SDK's WeChat callback activity (no registry serves it).
// Holds only what this app uses: there is no WeChat here, so the callback screen ends at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
