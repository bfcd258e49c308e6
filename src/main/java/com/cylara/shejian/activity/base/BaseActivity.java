/*
 * Base screen that subclasses extend to get a login gate, a double-back exit and shared toasts.
 * onCreate checks requiresLogin, and when the user is logged out it starts the login screen under
 * loginRequestCode. onActivityResult then closes the page if the user is still logged out. When
 * handlesBackKey returns true, onKeyDown consumes keys and turns two back presses within 800 ms
 * into finishing and ending the process. showToast and showCustomToast share one static toast and
 * cancel the earlier one before showing the next.
 */
package com.cylara.shejian.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylara.shejian.R;
import com.cylara.shejian.net.Navigator;
import com.cylara.shejian.remote.UserManager;

public class BaseActivity extends Activity {

    /**
     * Simple name of the runtime class, so a subclass sees its own name here, not BaseActivity.
     */
    public final String className = getClass().getSimpleName();
    /**
     * Static, so a toast shown from any activity cancels the one still showing from another. It is
     * made on the application's context, so it holds no screen after that screen is destroyed.
     */
    private static Toast toast;
    /**
     * Request code passed to the login screen; onActivityResult matches on it to pick out the
     * login result.
     */
    private final int loginRequestCode = 256;

    /**
     * Time of the last back press in ms. 0 means no press yet, and the exit check treats that as
     * having no earlier press.
     */
    private long lastBackPressTime = 0;

    /**
     * Subclasses return true to get the double-back exit. While this is false, keys go to the
     * default handling.
     */
    protected boolean handlesBackKey() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While this is true, every key, not only BACK, is consumed by the return true below.
        if (handlesBackKey()) {

            // Example: a press at t=1000 stores 1000 and shows the tip. A second press at t=1500
            // differs by 500, which is under 800, so the app exits. A second press at t=2000
            // differs by 1000, so it only moves the stamp to 2000. Math.abs also covers a clock
            // that moved backwards.
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                // 两次按下BACK的间隔小于800毫秒时退出应用
                if (lastBackPressTime != 0
                        && Math.abs(System.currentTimeMillis() - lastBackPressTime) < 800) {
                    finish();
                    // finish alone would leave the process running; System.exit ends it right
                    // after this screen is finished.
                    System.exit(0);
                } else {
                    lastBackPressTime = System.currentTimeMillis();
                    showToast(getResources().getString(R.string.home_page_back_tips));
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The login check runs after super.onCreate and does not stop execution, so a subclass's
        // own onCreate keeps running while the login screen starts.
        super.onCreate(savedInstanceState);

        if (requiresLogin() && !UserManager.getInstance().isLogin()) {
            // 此页面需要验证登录，但是尚未登录时要重定向到登录页
            Navigator.startLoginForResult(BaseActivity.this, loginRequestCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 是否需要验证登录
     */
    public boolean requiresLogin() {
        // Default is no login gate.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A requested login has returned, but user is still not logged in
        if (requestCode == loginRequestCode && requiresLogin() && !UserManager.getInstance().isLogin()) {
            // Only a gated page still logged out closes; a camera result under the same code
            // (256) leaves the page open.
            finish();
        }
    }

    /**
     * Cancels any toast still showing from any screen, then shows a short plain one built on the
     * application context.
     */
    public final void showToast(String toastStr) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(getApplicationContext(), toastStr, Toast.LENGTH_SHORT);
        toast.show();
    
    }
    /**
     * Same cancel-then-show as showToast, but the toast uses an inflated layout placed at the
     * centre with a 250 px y-offset, and it shows a success or error icon beside the text.
     */
    public final void showCustomToast(String toastStr, boolean success) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    
        toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 250);
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view goes to the toast, not into a screen.
        View view = inflater.inflate(R.layout.tw_toast_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.toast_imageview);
        TextView textView = (TextView) view.findViewById(R.id.toast_textview);
        
        // Only the icon depends on success; both branches set the text the same way.
        if(success) {
            imageView.setBackgroundResource(R.drawable.tw_setting_selected);
            textView.setText(toastStr);
        }
        else {
            imageView.setBackgroundResource(R.drawable.tw_share_result_error);
            textView.setText(toastStr);
        }
        
        toast.setView(view);
        toast.show();
    
    }

}
