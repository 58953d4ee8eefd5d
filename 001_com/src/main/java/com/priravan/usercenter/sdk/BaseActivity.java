/*
 * Base for the SDK screens: onCreate inflates a shared layout with a title bar and back button,
 * then places the subclass's createView result into that layout's container. Every created
 * activity goes into a static list so finishAll can close them together, and onDestroy removes it
 * again. Resource ids are looked up by name through reflection on the app's R class, so layouts,
 * ids, strings and styles must exist under the app's package name. Messages and posted runnables
 * go through one handler per activity, and toasts requested from another thread are posted there
 * instead of shown directly.
 */
package com.priravan.usercenter.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {
    /**
     * Static list shared by every instance; it holds each activity from its onCreate until its
     * onDestroy, and finishAll empties it.
     */
    private static List activities = new ArrayList();
    /**
     * Thread id recorded in onCreate and again in onNewIntent; showToast compares the calling
     * thread with it to choose between showing now and posting.
     */
    private int threadId;

    private LinearLayout actionBar;

    private TextView titleText;

    public void setActionVisibility(boolean show) {
        actionBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    LinearLayout backButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        threadId = Process.myTid();

        // The layout is found by name, e.g. "anzhi_actionbar" is read as field anzhi_actionbar of
        // the class "<package>.R$layout".
        View view = View.inflate(this, getLayoutId("anzhi_actionbar"), null);
        view.setBackgroundColor(getBackGroundColor());
        setContentView(view);

        actionBar = (LinearLayout) findViewByName(view, "actionbar");

        titleText = (TextView) findViewByName(view, "txt_title");
        String actionTitle = getActionTitle();
        // The title is replaced only when the subclass returns non-empty text; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(actionTitle)) {
            titleText.setText(actionTitle);
        }
        
        backButton = (LinearLayout) findViewByName(view, "btn_back");

        backButton.setOnClickListener(new NaviBackClickListener(this));

        RelativeLayout container = (RelativeLayout) findViewByName(view, "container");
        // createView is called twice here, once for the null test and again for the view that is
        // added. Side effects in a subclass's createView therefore run twice, and fields it
        // assigns end up referring to the second, attached view.
        if (createView() != null) {
            container.addView(createView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

    }

    /**
     * Hook for the title-bar back button; subclasses override it to change what back does.
     */
    public void onNaviBack() {
        finish();
    }

    public int getBackGroundColor() {
        return Color.WHITE;
    }

    /**
     * 返回自定义顶部导航栏标题
     */
    public abstract String getActionTitle();

    /**
     * 创建Activity的显示view
     */
    public abstract View createView();

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        threadId = Process.myTid();
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    /**
     * The field initializer runs while the activity is constructed, before onCreate, so post and
     * sendMessage already work inside onCreate.
     */
    Handler handler = new MessageHandler(this);

    /**
     * 在子线程中显示Toast
     *
     * @param resId    显示的文本资源Id
     * @param duration 显示时长
     */
    public void showToast(int resId, int duration) {

        // On the recorded thread the toast is shown at once; on any other thread it is wrapped in
        // a ToastResIdRunnable and posted to handler.
        if (Process.myTid() == threadId) {
            Toast.makeText(this, resId, duration).show();
        } else {
            post(new ToastResIdRunnable(this, resId, duration));
        }
    }

    /**
     * 在子线程中显示Toast
     *
     * @param msg      显示的文本内容
     * @param duration 显示时长
     */
    public void showToast(String msg, int duration) {
        if (Process.myTid() == threadId) {
            Toast.makeText(this, msg, duration).show();
        } else {
            post(new ToastMessageRunnable(this, msg, duration));
        }
    }

    private Dialog progressDialog;

    /**
     * Each call creates a new non-cancelable dialog and overwrites progressDialog, so
     * dismissProgress only reaches the most recently shown one.
     */
    private void showDialogWithTheme(int theme){
        progressDialog = new Dialog(this, theme);

        View progressView = View.inflate(this, getLayoutId("anzhi_progress_loading"), null);
        progressDialog.addContentView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * 显示进度条透明， 全屏， 不可点击的窗体
     */
    public void showProgressDialogFullScreen() {
         showDialogWithTheme(getThemeId("Transparent"));
    }
    
    /**
     * 显示进度条透明， 非全屏， 不可点击的窗体
     */
    public void showProgressDialogNoFullScreen() {
    	showDialogWithTheme(getThemeId("Transparent_no_fullscreen"));
    }

    /**
     * 取消进度条窗体
     */
    public void dismissProgress() {
        // The null check covers calls made before any dialog was shown, and isShowing skips a
        // dialog that is already dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 发送消息
     *
     * @param what     消息类型
     * @param response 传递的数据内容
     */
    public void sendMessage(int what, Object response) {
        // obtainMessage takes a pooled Message with what and obj set, and sendToTarget queues it
        // on handler.
        handler.obtainMessage(what, response).sendToTarget();
    }

    /**
     * 发送消息
     *
     * @param what 消息类型
     */
    public void sendMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * 发送消息
     *
     * @param what 消息类型
     */
    public void sendMessage(int what, int arg1, int arg2) {
        handler.obtainMessage(what, arg1, arg2).sendToTarget();
    }
    
    public abstract void onHandlerMessage(Message message);

    /**
     * 退出全部Activity
     */
    public static void finishAll() {
        // finish does not destroy the activity synchronously, so the list does not change during
        // the loop; clearing it afterwards turns the later onDestroy removals into no-ops.
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = (Activity) activities.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }

    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }

    /**
     * 根据名称获取字符串资源Id
     */
    protected int getStringId(String key) {
        return getResourceId("string", key);
    }

    protected String getString(String key) {
        return getResources().getString(getStringId(key));
    }

    /**
     * The resource string is used as a format string with errorCode as its arguments, e.g. a
     * waiting label filled with a count of seconds.
     */
    protected String getString(String key, Object... errorCode) {
        return getResources().getString(getStringId(key), errorCode);
    }

    /**
     * 根据名称获取尺寸资源Id
     */

    protected int getDimenId(String key) {
        return getResourceId("dimen", key);
    }

    /**
     * 根据名称获取颜色资源Id
     */
    protected int getColorId(String key) {
        return getResourceId("color", key);
    }

    /**
     * 获取drawable资源Id
     */
    protected int getDrawableId(String key) {
        return getResourceId("drawable", key);
    }

    /**
     * 根据字符id获取获取布局ID
     */
    protected int getLayoutId(String key) {
        return getResourceId("layout", key);
    }

    /**
     * 获取Theme 资源Id
     */
    protected int getThemeId(String key) {
    	return getResourceId("style",key);
    }
    
    /**
     * 获取控件
     */
    protected View findViewByName(View view, String contorlName) {
        return view.findViewById(getResourceId("id", contorlName));
    }

    // 通过反射读取应用R类中的资源Id，失败时返回-1
    protected int getResourceId(String typeName, String contorlName) {
        // A null type or name gives -1 without any reflection.
        if (typeName == null || contorlName == null) {
            return -1;
        }
        try {
            // Example: typeName "id" and name "txt_title" give class "<package>.R$id" and its
            // public field txt_title, whose value is parsed back to an int. Any failure, such as a
            // missing class or field, is printed and -1 is returned, which callers pass on without
            // checking.
            Class typeClass = Class.forName(getPackageName() + ".R" + "$" + typeName);
            Object type = typeClass.newInstance();
            Field field = typeClass.getField(contorlName);
            return Integer.parseInt(field.get(type).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
