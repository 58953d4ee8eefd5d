/*
 * Presents a login form built on the accounts saved on the device, and runs either a delayed
 * password login or a one-tap SMS registration on pool threads. onCreate reads the saved accounts
 * from TableAccount. They feed both the dropdown adapter and the prefilled fields, and the adapter
 * holds the same list object, so deleting a row there also changes what the activity reads. Worker
 * threads report back through sendMessage codes that onHandlerMessage turns into screen changes,
 * showing either the form (rl_login) or the progress panel (ll_login_dialog). A login request goes
 * out only after a three-second timer, which the cancel button can stop through loginTimer.
 */
package com.priravan.usercenter.sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.market.db.TableAccount;
import com.priravan.usercenter.market.protocol.GetRegisterSMSProtocol;
import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.control.DataControl;
import com.priravan.usercenter.sdk.control.Datacheck;
import com.priravan.usercenter.sdk.control.StatisticsAdManager;
import com.priravan.usercenter.sdk.control.StatisticsControl;
import com.priravan.usercenter.sdk.db.UserTable;
import com.priravan.usercenter.sdk.item.MsgRegisterInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.protocol.LoginProtocol;
import com.priravan.usercenter.sdk.protocol.UcenterOnceRegisterProtocol;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.StyleUtil;
import com.priravan.usercenter.sdk.util.DeviceUtil;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class NewLoginActivity extends BaseActivity {

    /**
     * Message codes passed to sendMessage and dispatched in onHandlerMessage. FAIL restores the
     * form, START_LOGIN and START_SMS_REG show the progress panel, and the two success codes carry
     * their protocol object in msg.obj.
     */
    private final int CODE_LOGIN_FAIL = 1;
    private final int CODE_LOGIN_SUCCESS = 2;
    private final int CODE_SMSREG_SUCCESS = 3;
    private final int CODE_START_LOGIN = 4;
    private final int CODE_START_SMS_REG = 5;
    private static final String TAG = "login";

    public static final String PREFS_NAME = "login_info";
    public LinearLayout ll_accont;
    private TextView tv_title;
    private TextView tv_content;
    private Toast loginToast;
    private TextView tv_toastName;
    private TextView tv_toastTime;

    private RelativeLayout rl_login;
    private LinearLayout ll_login_dialog;
    private TextView mTvLoginTitle;
    public EditText mEditUser;
    public EditText mEditPwd;
    private Button btn_login;
    private Button btn_telRegister;
    private Button btn_NameRegister;
    private TextView tv_forgetPwd;
    private ImageView iv_OpenQQ;
    private ImageView iv_OpenWeibo;
    private ImageView iv_arrows;
    private Button btn_login_cancle;
    private View line_account;
    private ProgressBar progressBar1;
    private TextView loginName;
    private ListView mAccountLv;
    /**
     * Timer of the pending login. A scheduled task logs in only while this field still points to
     * its own timer, so setting it to null or to a newer timer disarms the older one.
     */
    private Timer loginTimer;
    /**
     * Saved accounts, read once in onCreate. The same list object goes to the adapter, so rows
     * deleted there disappear here too.
     */
    private List<UserInfo> userInfos;
    private List<UserInfo> localUserInfos;
    private UserInfoAdapter adapter;
    /**
     * Server-supplied SMS target, message body, retry count and retry interval for one-tap
     * registration; set on the worker thread in smsRegister.
     */
    private MsgRegisterInfo mRegisterInfo;
    private Intent smsCallBackIntent;
    /**
     * Receiver for the SMS send result. A new one is created and registered for each send, and it
     * unregisters itself after its first broadcast.
     */
    private SmsStateReceiver receiver;
    private StatisticsControl mStatisticsControl;
    /**
     * Gates the polling request in smsRegister. While it is false, each round skips the request,
     * so regcode stays 0 and the loop runs its full count before failing.
     */
    protected boolean ismsgRegister = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The account list is read before super.onCreate. createView and onResume read userInfos
        // to build the adapter, prefill the fields and decide whether the dropdown arrow shows.
        userInfos = TableAccount.getInstance(this).getallUserinfo();
        super.onCreate(savedInstanceState);
        mStatisticsControl = StatisticsControl.getInstance();
        mStatisticsControl.uploading(this, 301);
    }

    @Override
    public View createView() {
        setActionVisibility(false);
        View mView = View.inflate(this, getLayoutId("azuc_login"), null);
        rl_login = (RelativeLayout) findViewByName(mView, "rl_login");
        ll_login_dialog = (LinearLayout) findViewByName(mView, "ll_login_dialog");
        // The progress panel starts hidden so only the form shows. onHandlerMessage, onNaviBack
        // and the cancel button swap the two.
        ll_login_dialog.setVisibility(View.GONE);
        loginName = (TextView) findViewByName(mView, "login_name");
        ll_accont = (LinearLayout) findViewByName(mView, "azuc_ll_login");
        mEditUser = (EditText) findViewByName(mView, "et_account");
        mEditUser.setFocusable(true);
        mEditUser.setFocusableInTouchMode(true);
        // Focusing the account field closes the saved-account dropdown and resets the arrow, so
        // the list does not cover typing.
        mEditUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mAccountLv.setVisibility(View.GONE);
                    iv_arrows.setImageResource(getDrawableId("azuc_arrow_down"));
                }
            }
        });
        tv_title = (TextView) findViewByName(mView, "load_title");
        tv_content = (TextView) findViewByName(mView, "load_content");
        mTvLoginTitle = (TextView)findViewByName(mView,"tv_title");
        mTvLoginTitle.setOnClickListener(this);
        mEditPwd = (EditText) findViewByName(mView, "et_pwd");
        btn_login = (Button) findViewByName(mView, "login_btn");
        btn_telRegister = (Button) findViewByName(mView, "tel_register");
        btn_NameRegister = (Button) findViewByName(mView, "name_register");
        StyleUtil.setStyle(btn_login, this);
        StyleUtil.setStyleGreen(btn_telRegister, this);
        btn_NameRegister.setOnClickListener(this);
        tv_forgetPwd = (TextView) findViewByName(mView, "login_forget_pwd");
        iv_OpenQQ = (ImageView) findViewByName(mView, "iv_qq_login");
        iv_OpenWeibo = (ImageView) findViewByName(mView, "iv_weibo_login");
        iv_arrows = (ImageView) findViewByName(mView, "iv_account");
        line_account = findViewByName(mView, "line_account");
        mAccountLv = (ListView) findViewByName(mView, "list");
        // With fewer than two saved accounts there is nothing else to pick, so the divider and
        // arrow are hidden; onResume repeats this check.
        if(userInfos == null || userInfos.size() < 2){
            line_account.setVisibility(View.GONE);
            iv_arrows.setVisibility(View.GONE);
        }
        progressBar1 = (ProgressBar) findViewByName(mView, "progressBar1");
        StyleUtil.setStyleProgressBar(progressBar1, this);
        btn_login_cancle = (Button) findViewByName(mView, "btn_change");
        StyleUtil.setStyle(btn_login_cancle, this);
        btn_login_cancle.setOnClickListener(this);
        adapter = new UserInfoAdapter(userInfos);
        mAccountLv.setAdapter(adapter);
        // Picking a saved account fills in its name and, when a token is stored, an 8-character
        // slice of that token as the password text, then closes the list. position indexes
        // userInfos directly; this matches the adapter because both use the same list.
        mAccountLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                mEditUser.setText(userInfos.get(position).getLoginName());                      
                String userToken = userInfos.get(position).getUserToken();
                if (!TextUtils.isEmpty(userToken)) {
                    String randomPwd = getRandomPwd(userToken);
                    mEditPwd.setText(randomPwd);
                }
                mAccountLv.setVisibility(View.GONE);
                iv_arrows.setImageResource(getDrawableId("azuc_arrow_down"));
            }
        });
        iv_arrows.setOnClickListener(this);
        iv_OpenQQ.setOnClickListener(this);
        iv_OpenWeibo.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_telRegister.setOnClickListener(this);
        tv_forgetPwd.setOnClickListener(this);
        return mView;
    }
    private String getRandomPwd(String mUserToken) {
        String mPwd;
        Random rand = new Random();
        // Picks a random 8-character window of the token, with length minus 7 as the exclusive
        // bound for the start. For a 20-character token, start lies in 0..12, so the slice
        // start..start+8 ends at index 20 at most. The token needs at least 8 characters for
        // nextInt to get a positive bound.
        int start = rand.nextInt(mUserToken.length()-7);
        mPwd = mUserToken.substring(start,start+8);
        return mPwd;
    }

    @Override
    public void onNaviBack() {
        // Back from the form leaves the whole flow via finishAll; back from the progress panel
        // only returns to the form.
        if(rl_login.getVisibility() == View.VISIBLE){
            this.finishAll();
        }else{
            rl_login.setVisibility(View.VISIBLE);
            ll_login_dialog.setVisibility(View.GONE);
        }
        
    }

    @Override
    public void setMainView(RelativeLayout container, View mainView) {
        // The content spans the full width but is only as tall as it needs, and it is centered in
        // the base container.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(mainView, rl);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume prefills the fields with the first saved account, replacing any text typed
        // before leaving.
        if(userInfos != null && userInfos.size() > 0){//设置自动填充用户名和密码
            UserInfo u = userInfos.get(0);
            mEditUser.setText(u.getLoginName());
            String userToken = u.getUserToken();
            if (!TextUtils.isEmpty(userToken)) {
                String randomPwd = getRandomPwd(userToken);
                    mEditPwd.setText(randomPwd);
            }
        }
        if(userInfos == null || userInfos.size() < 2){//缓存记录少于两条时，隐藏箭头
            line_account.setVisibility(View.GONE);
            iv_arrows.setVisibility(View.GONE);
        }
    }

    //自定义时间提示toast
    public void initLoginToast() {
        // The custom toast is built once; later calls return here and reuse the same view and text
        // fields.
        if(loginToast != null)return;
        View v = View.inflate(this, getLayoutId("azuc_last_login"), null);
        tv_toastName = (TextView) findViewByName(v, "tv_name");
        tv_toastTime = (TextView) findViewByName(v, "tv_time");
        loginToast = new Toast(this);
        loginToast.setDuration(Toast.LENGTH_LONG);
        loginToast.setGravity(Gravity.TOP, 0, 0);
        loginToast.setView(v);
    }
    @Override
    public String getActionTitle() {
        return null;
    }
    
    @Override
    protected String getActivityTag() {
        // A "relogin" extra of 1 gives the tag "new_login". A missing extra defaults to 0 and
        // gives "login".
        int fromTag = getIntent().getIntExtra("relogin", 0);
        if (fromTag == 1)
            return "new_login";
        else
            return TAG;
    }

    @Override
    public void onHandlerMessage(Message msg) {
        // Failure re-enables the login button that onClick disabled and brings the form back.
        if (msg.what == CODE_LOGIN_FAIL) {  //登录失败处理
            btn_login.setClickable(true);
            ll_login_dialog.setVisibility(View.GONE);
            rl_login.setVisibility(View.VISIBLE);
            
        } else if (msg.what == CODE_LOGIN_SUCCESS) {  //登录成功处理
            LoginProtocol protocol = (LoginProtocol) msg.obj;
            LoginSuccessHandle handle = new LoginSuccessHandle(this);
            handle.successLogin(protocol);
            initLoginToast();
            // mUserInfo is an inherited field read after successLogin runs. The welcome toast
            // appears only when both the last login time and the location are non-empty.
            if (!TextUtils.isEmpty(mUserInfo.getLastlongtime()) && !TextUtils.isEmpty(mUserInfo.getLocation())) {
                tv_toastName.setText(mUserInfo.getLoginName()+"，欢迎您回来");
                tv_toastTime.setText("上次登录时间："+mUserInfo.getLastlongtime()+"  登录地点："+mUserInfo.getLocation());
                loginToast.show();
            }
        } else if(msg.what == CODE_SMSREG_SUCCESS){
            UcenterOnceRegisterProtocol protocol = (UcenterOnceRegisterProtocol) msg.obj;
            LoginSuccessHandle handle = new LoginSuccessHandle(this);
            handle.successLogin(protocol);
        }else if(msg.what == CODE_START_LOGIN){
            rl_login.setVisibility(View.GONE);
            ll_login_dialog.setVisibility(View.VISIBLE);
            String userName = (String)msg.obj;
            loginName.setText("安智账号："+userName);
            tv_title.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            loginName.setVisibility(View.VISIBLE);
            tv_title.setText("登录中，请稍候");
            btn_login_cancle.setVisibility(View.VISIBLE);
        }else if(msg.what == CODE_START_SMS_REG){
            rl_login.setVisibility(View.GONE);
            ll_login_dialog.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            loginName.setVisibility(View.GONE);
            tv_title.setText("注册中，请稍候");
            tv_content.setText("通过短信验证，费用由运营商收取");
            btn_login_cancle.setVisibility(View.GONE); 
        }
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch compares the clicked view's id with one field's id in turn, and the first
        // match wins.
        if (v.getId() == btn_login.getId()) {
            hideHistoryList();
            mStatisticsControl.uploading(this,302);
            
            closeInput();
            final String userName = mEditUser.getText().toString().trim();
            final String pwd = mEditPwd.getText().toString().trim();
            // Only input that passes the check starts a login. The button stays disabled until a
            // fail message or cancel re-enables it, the progress panel shows at once, and the
            // request goes out three seconds later.
            if (Datacheck.logincheck(userName, pwd, this)) {
                btn_login.setClickable(false);
                final Timer timer = new Timer();
                loginTimer = timer;
                sendMessage(CODE_START_LOGIN, userName);
                // The very long period makes this a one-shot timer, because run calls timer.cancel
                // after its first execution. If cancel cleared loginTimer or a new click replaced
                // it, the identity check skips the login.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (loginTimer == timer) {
                            login(userName, pwd);
                            loginTimer = null;
                        }
                        timer.cancel();
                    }
                }, 3000, 1000000000);
            }
        }else if (v.getId() == btn_telRegister.getId()) {
            hideHistoryList();
            closeInput();
            StatisticsAdManager.getInstance().uploadNode(this, StatisticsAdManager.REGISTER_TEL_ACTION);
            smsRegister();
        }else if(v.getId() == tv_forgetPwd.getId()){
            hideHistoryList();
            Intent intent = new Intent(this,ForgetPwdwebActivity.class);
            this.startActivity(intent);
        }else if(v.getId() == iv_OpenQQ.getId()){
            hideHistoryList();
            Intent intent = new Intent(this,OpenLoginforQQActivity.class);
            this.startActivity(intent);
        }else if(v.getId() == iv_OpenWeibo.getId()){
            hideHistoryList();
            Intent intent = new Intent(this,OpenLoginforWeiboActivity.class);
            this.startActivity(intent);
        }else if(v.getId() == iv_arrows.getId()){
            // Focusing the account field hides the list, so focus is cleared from it before
            // toggling, and the form is made focusable to take that focus.
            mEditUser.clearFocus();
            rl_login.setFocusable(true);
            rl_login.setFocusableInTouchMode(true);
            changeHistoryList();
        }else if(btn_NameRegister.getId() == v.getId()){
            hideHistoryList();
            Intent intent = new Intent(this,WebRegisterActivity.class);
            this.startActivity(intent);
        }else if(btn_login_cancle.getId() == v.getId()){
            btn_login.setClickable(true);
            ll_login_dialog.setVisibility(View.GONE);
            rl_login.setVisibility(View.VISIBLE);
            // Shows the form again and stops the pending timer, so a login scheduled less than
            // three seconds ago never runs.
            canclelogin();
        }else if(mTvLoginTitle.getId() == v.getId()){
            hideHistoryList();
        }
    }
    
    /**
     * Cancels and forgets the pending login timer; with no timer pending it does nothing.
     */
    public void canclelogin() {
        if(loginTimer != null){
            loginTimer.cancel();
            loginTimer = null;
        }
    }
    private void smsRegister() {
        // A SIM check result of 1 stops registration before any message or request.
        if(DeviceUtil.readSimCard(this) == 1){
            showToast("注册失败，请检查手机sim卡", Toast.LENGTH_SHORT);
            return;
        }
        sendMessage(CODE_START_SMS_REG);
        // Both protocol objects are built on the UI thread and then used by the worker: the first
        // fetches the SMS instructions, the second polls for the new account.
        final GetRegisterSMSProtocol protocol = new GetRegisterSMSProtocol(this);
        final UcenterOnceRegisterProtocol registerProtocol  = new UcenterOnceRegisterProtocol(this,mCpInfo);
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                int code = protocol.request();
                if (code == 200) {
                    int regcode = 0;
                    mRegisterInfo = (MsgRegisterInfo)protocol.getData();
                    String number = mRegisterInfo.getMsg_address();
                    String content = mRegisterInfo.getMsg_content();
                    int times = mRegisterInfo.getTimes();
                    int interval = mRegisterInfo.getInterval();
                    Log.e("devlog", "number:"+number+"---"+"content:"+content);
                    // The SMS is sent only when both the target number and the body are present;
                    // otherwise the flow falls back to web registration.
                    if(!TextUtils.isEmpty(number) && !TextUtils.isEmpty(content)){
                        //申请广播接收器
                        receiver = new SmsStateReceiver();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(SmsStateReceiver.SMSBROADCASTCALLBACK);
                        // The receiver is registered before sending, so the broadcast carrying the
                        // send result has a listener.
                        registerReceiver(receiver, filter);
                        smsCallBackIntent = new Intent(SmsStateReceiver.SMSBROADCASTCALLBACK);
                        // FLAG_UPDATE_CURRENT makes a repeated send reuse the broadcast
                        // PendingIntent for this action and request code 0.
                        PendingIntent sendIntent = PendingIntent.getBroadcast(NewLoginActivity.this, 0, smsCallBackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        SmsManager sm = SmsManager.getDefault();                        
                        sm.sendTextMessage(number, null, content, sendIntent, null);
                        Logger.error("msgReg", "send + "  +number+" content = " + content);
                        
                        Logger.error("msgReg", "times : " + times);
                        // Polls the register call for up to times rounds, sleeping interval
                        // seconds before each round; times 3 with interval 5 waits at most 15
                        // seconds. An interrupt is logged and the round carries on.
                        while(times > 0){
                            try {
                                Thread.sleep(interval * 1000);
                            } catch (InterruptedException e) {
                                Logger.logError(TAG, e);
                            }
                            if(ismsgRegister){
                                regcode = registerProtocol.execute2();
                                Logger.error("msgReg","regcode : "+regcode);
                            }
                            
                            // These codes end polling early. Only 200 counts as success below; the
                            // others take the failure path.
                            if(regcode == 200
                                    ||regcode == 208
                                    ||regcode == 205
                                    ||regcode == 210
                                    ||regcode == 211){
                                break;
                            }
                            times--;
                        }
                        // Success hands the register protocol to the handler for the login-success
                        // steps and closes this screen. Every other outcome restores the form and
                        // opens web registration.
                        if(regcode == 200){
                            sendMessage(CODE_SMSREG_SUCCESS,registerProtocol);
                            finish();
                        }else{
                            sendMessage(CODE_LOGIN_FAIL);
                            Intent intent = new Intent(NewLoginActivity.this,WebRegisterActivity.class);
                            startActivity(intent);
                        }
                    }else{
                        sendMessage(CODE_LOGIN_FAIL);
                        Intent intent = new Intent(NewLoginActivity.this,WebRegisterActivity.class);
                        startActivity(intent);
                    }
                    
                }else{
                    sendMessage(CODE_LOGIN_FAIL);
                    Intent intent = new Intent(NewLoginActivity.this,WebRegisterActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    
    // 广播接收器
    class SmsStateReceiver extends BroadcastReceiver {
        /**
         * Action string shared by the filter in smsRegister and by the broadcast intent passed to
         * SmsManager.
         */
        public static final String SMSBROADCASTCALLBACK = "smsbroadcastcallback";

        @Override
        public void onReceive(Context context, Intent intent) {
            // 短信发送失败
            int resultCode = getResultCode();
            // Any result other than RESULT_OK means the send failed. Only a toast is shown, and
            // the worker keeps polling.
            if(resultCode != Activity.RESULT_OK){
                showToast("手机号一键注册失败，请重新尝试", Toast.LENGTH_SHORT);
            }                   
            // Unregistering after the first result pairs each registration in smsRegister with
            // exactly one removal.
            NewLoginActivity.this.unregisterReceiver(this);
        }
    }

    @Override
    public int getBackGroundColor() {
        return 0xffffff;
    }
    
    /**
     * Toggles the dropdown and keeps the arrow image in step with its state.
     */
    private  void changeHistoryList(){

        if(mAccountLv.getVisibility() == View.VISIBLE){
            mAccountLv.setVisibility(View.GONE);
            iv_arrows.setImageResource(getDrawableId("azuc_arrow_down"));
        }else{
            mAccountLv.setVisibility(View.VISIBLE);
            iv_arrows.setImageResource(getDrawableId("azuc_arrow_up"));
        }
    }
    /**
     * Closes the dropdown if it is open. Most click branches call this, so the list does not stay
     * over other actions.
     */
    private void hideHistoryList(){
        if(mAccountLv.getVisibility() == View.VISIBLE){
            mAccountLv.setVisibility(View.GONE);
            iv_arrows.setImageResource(getDrawableId("azuc_arrow_down"));
        }
    }
    /**
     * Runs the login request on a pool thread. On success it posts the protocol for the success
     * handler and finishes the flow; on failure it restores the form.
     */
    private void login(final String name,final String pwd) {
        final LoginProtocol protocol = new LoginProtocol(this, mCpInfo, name, pwd,
                mCenter.getServerId());
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                int code = protocol.execute2();
                if (code == 200) {
                    sendMessage(CODE_LOGIN_SUCCESS, protocol);
                    finishAll();
                } else {
                    sendMessage(CODE_LOGIN_FAIL);
                    // When DataControl returns true here, a login-failure dialog activity opens in
                    // addition to the toast.
                    Boolean b = DataControl.getInstance(NewLoginActivity.this).getLoginErrorCount();
                    if (b) {
                        Intent intent = new Intent(NewLoginActivity.this,LoginFailDailogActivity.class);
                        startActivity(intent);
                    }
                    // The toast prefers the server's status text and falls back to a generic
                    // failure message when that text is empty.
                    String mCodeDesc = protocol.getStatusText();
                    if(TextUtils.isEmpty(mCodeDesc)){
                        showToast("登录失败", Toast.LENGTH_SHORT);
                    }else{
                        showToast(mCodeDesc, Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }
    /**
     * Lists saved accounts with a delete icon on each row. It shares the activity's list object,
     * so each removal here is also seen by onItemClick and onResume.
     */
    private final class UserInfoAdapter extends BaseAdapter {

        private List<UserInfo> userInfos;

        public UserInfoAdapter(List<UserInfo> userInfos) {
            this.userInfos = userInfos;
        }

        @Override
        public int getCount() {
            return userInfos.size();
        }

        @Override
        public UserInfo getItem(int position) {
            return userInfos.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row inflates the item layout and caches its views in a ViewHolder tag; a
            // recycled row reuses that tag.
            if (convertView == null) {
                convertView = View.inflate(NewLoginActivity.this, getLayoutId("azuc_account_history_item"), null);
                holder = new ViewHolder();
                holder.mAccountNumber = (TextView) findViewByName(convertView, "tv_user_account");
                holder.mIBDel = (ImageView) findViewByName(convertView, "ib_account_delete");
                convertView.setTag(holder);
            } else {
                if (convertView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) convertView.getTag();
                }
            }
            holder.mAccountNumber.setText(userInfos.get(position).getLoginName());
            // The delete listener is rebuilt on every bind so it captures the current position. It
            // removes the entry from memory and refreshes the list first, then deletes it from
            // both tables on a pool thread, using the name and uid read before removal.
            holder.mIBDel.setOnClickListener(new View.OnClickListener() {          
                @Override
                public void onClick(View v) {
                    final String uid = userInfos.get(position).getUid();
                    final String loginName = userInfos.remove(position).getLoginName();
                    adapter.notifyDataSetChanged();
                    ThreadPools.getCachedPool().execute(new Runnable() {

                        @Override
                        public void run() {
                            UserTable.getInstance(NewLoginActivity.this).removeUser(loginName,uid);                           
                            TableAccount.getInstance(NewLoginActivity.this).delUserInfo(loginName);    
                        }
                    });
                }
            });

            return convertView;
        }

        /**
         * Caches the row's views so recycled rows skip the lookups by name.
         */
        private final class ViewHolder {
            TextView mAccountNumber;
            ImageView mIBDel;
        }
    }
}
