/*
 * Checks the app's utility classes one at a time under Robolectric, each test calling the utility
 * directly on the application context or on a bare Activity. The tests cover stored preferences,
 * the network check, the crash log the installed default handler writes, adapter row reuse, the
 * percentage progress dialog and the 3DES encoding, which is decrypted here independently of the
 * app. Preferences start empty in each test because Robolectric gives every test a fresh
 * application.
 */
package com.teldevan.checkpoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldevan.checkpoint.adapter.CommonAdapter;
import com.teldevan.checkpoint.adapter.ViewHolder;
import com.teldevan.checkpoint.exception.LocalFileHandler;
import com.teldevan.checkpoint.utils.CustomProgressDialog;
import com.teldevan.checkpoint.utils.DES3Utils;
import com.teldevan.checkpoint.utils.JFileKit;
import com.teldevan.checkpoint.utils.NetUtil;
import com.teldevan.checkpoint.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesDefaultAndClear() {
        // A missing string key reads as null, and getInt without a default reads as 0.
        assertNull(PreferencesUtils.getString(context, "token"));
        assertEquals(0, PreferencesUtils.getInt(context, "mode"));
        assertEquals(7, PreferencesUtils.getInt(context, "tbId", 7));
        PreferencesUtils.putString(context, "token", "abc");
        PreferencesUtils.putInt(context, "mode", 4);
        assertEquals("abc", PreferencesUtils.getString(context, "token"));
        assertEquals(4, PreferencesUtils.getInt(context, "mode", 0));
        // Storing null counts as removing the value, so the next read gives null again rather than
        // the old "abc".
        PreferencesUtils.putString(context, "token", null);
        assertNull(PreferencesUtils.getString(context, "token"));
    }

    @Test
    public void networkCheckFollowsActiveNetwork() {
        // Robolectric's ConnectivityManager shadow starts with a connected active network, so the
        // check passes until the active network info is cleared to null.
        assertTrue(NetUtil.isNetConnect(context));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetUtil.isNetConnect(context));
    }

    @Test
    public void crashIsLoggedToCrashLog() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Robolectric creates the app's Application before each test, and the test expects that
        // start-up to have installed LocalFileHandler as the default handler.
        assertTrue(handler instanceof LocalFileHandler);
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File log = new File(JFileKit.getDiskCacheDir(context), "CrashLog/crash.log");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The log must hold the separator marker and the exception's toString, which is its class
        // name followed by the message.
        assertTrue(text.contains("错误分割线"));
        assertTrue(text.contains("java.lang.IllegalStateException: boom"));
    }

    @Test
    public void commonAdapterBindsAndReusesRows() {
        List<String> letters = new ArrayList<>(Arrays.asList("a", "b"));
        // convert writes the item followed by its position, so the text shows which call bound the
        // row: item "a" at position 0 gives "a0".
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, letters, R.layout.adapter_gv_test_answer_item) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_content, item + position);
            }
        };
        FrameLayout parent = new FrameLayout(context);
        View row = adapter.getView(0, null, parent);
        assertEquals("a0", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // When the first row is passed back as convertView, the adapter returns that same view
        // rebound to position 1, which gives "b1", instead of inflating a new row.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("b1", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void progressDialogShowsPercentage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The label is the message followed by the number and a percent sign: "上传中" and 50 give
        // "上传中50%".
        CustomProgressDialog.showProgressDialogPercentage(activity, "上传中", 50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("上传中50%", ((TextView) dialog.findViewById(R.id.tv_loading_msg)).getText().toString());
        // Cancelling keeps the shown dialog from lingering in the static field that later tests
        // reuse.
        CustomProgressDialog.cancelProgressDialog();
    }

    @Test
    public void des3EncodesReversibly() throws Exception {
        String encoded = DES3Utils.encode("student/密码");
        // The key is read from the class itself, so the decryption below fails if encode uses any
        // other key, mode or padding.
        String key = ReflectionHelpers.getStaticField(DES3Utils.class, "SECRET_KEY");
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        // encode is expected to return Base64 with no line breaks, so it is decoded with NO_WRAP
        // before DESede/ECB/PKCS5 decryption.
        byte[] plain = cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP));
        assertEquals("student/密码", new String(plain, StandardCharsets.UTF_8));
    }
}
