/*
 * Base activity for the network screens. startNetConnect refuses overlapping requests through
 * isMessageRuning, stores the request, can show a loading dialog, opens the connection with
 * HttpsUtils and starts a NetConnectRunnable thread without waiting for it. netConnectFinish later
 * either shows a session-exit dialog or clears the dialog, flag and connection through
 * netConnectProgressCancel. Static fields hold keys, the merchant order and the pay result shared
 * by every screen, and retrunMerchant turns that order into the XML reply. It also decrypts toast
 * and title texts and keeps past login accounts in SharedPreferences.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.tbow.network.HttpsUtils;
import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.network.UPayCrypto;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.DES3;
import com.unionpay.upomp.tbow.utils.MerchantOrder;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.TextAll;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class NetConnectActivity extends MyBaseActivity {

    public String TAB = "NetConnect_Activity";
    /**
     * Created with no arguments, so it posts to the looper of the thread that builds the activity;
     * the toast runnables therefore run on the UI thread even when the toast methods are called
     * from a worker.
     */
    private Handler handler = new Handler();
    /**
     * Loading dialog; non-null only while shown, so netConnectProgressStart builds it at most once
     * per request and netConnectProgressCancel sets it back to null.
     */
    private AlertDialog progressDialog;

    protected static int countTime = 0;
    protected static String MyKey = "";
    protected static String MyKey1 = "";
    protected static String MyKey2 = "";
    protected static String MyKey3 = "";        //界面显示信息key
    protected static String MyKey4 = "";
    protected static String MyKey5 = "";
    protected static String MyKey6 = "";
    protected static String MyKey7 = "";
    protected static String MyKey8 = "";
    protected static String MyKey9 = "";            //缓存存储key
    protected static String MySaveKey = "REPLACE_WITH_24_CHAR_KEY";
    protected static boolean IsPayCompleteReturn = false;
    protected static MerchantOrder mMerchantOrder;
    /**
     * Receives the reply XML from retrunMerchant when no merchant class can be started.
     */
    protected static String PayResult = "";

    private HttpsUtils httpsUtils;
    protected MyUPayObject myUPayObject;
    /**
     * Copied from the request in startNetConnect; netConnectProgressStart does nothing while it is
     * false.
     */
    public boolean isProgressDialog = false;
    /**
     * True from a successful startNetConnect until netConnectProgressCancel, and blocks a second
     * request in that time.
     */
    public boolean isMessageRuning = false;

    protected Handler myUI_Handler = new UiHandler(this);

    /********************************************************************/
    // 记录使用手机的最新登录账号                                      //
    /********************************************************************/
    protected static final String configFileName = "data";
    /**
     * Static and not assigned in this class, so it must be set before saveUserName or
     * getUserOldInfo run, or they throw NullPointerException.
     */
    protected static SharedPreferences share;
    protected static String[] oldUserName;
    protected static String[] oldUserMobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 向HttpsUtils传输请求并建立连接
     */
    protected boolean startNetConnect(MyUPayObject myUPayObject)
    {
        // Only one request per activity runs at a time: a second call shows a toast and returns
        // false until netConnectProgressCancel clears the flag.
        if(isMessageRuning) {
            ToastInfoDES3(TextAll.ToastInfoText[38]);
            return false;
        }
        this.myUPayObject = myUPayObject;

        if(httpsUtils == null)
            httpsUtils = new HttpsUtils();
        Common.logD("startNetConnect", "start");

        isMessageRuning = true;//已经建立消息
        // Copied before netConnectProgressStart because that method reads the field, not the
        // request.
        isProgressDialog = this.myUPayObject.isProgressDialog;//是否显示进度条
        netConnectProgressStart();

        // An IOException from connection is only printed; the thread below still starts and the
        // method still returns true.
        try{
            httpsUtils.connection(this.myUPayObject);//消息会话连接
        }catch(IOException e){
            e.printStackTrace();
        }
        // Returns right after starting the thread; the reply is handled outside this call.
        new Thread(new NetConnectRunnable(this)).start();
        return true;
    }

    /**
     * 开始显示进度条
     */
    protected void netConnectProgressStart()
    {
        if(!isProgressDialog)
            return;

        // An existing dialog is reused unchanged, including its cancel setup from the first
        // request.
        if(progressDialog == null)
        {
            progressDialog = new AlertDialog.Builder(this).create();//创建一个AlertDialog
            // show() comes first because an AlertDialog installs its own layout when first shown,
            // which would replace a content view set earlier.
            progressDialog.show();
            progressDialog.getWindow().setContentView(getResourceId("layout", "upomp_tbow_loading_dialog"));
            final Button button = (Button)progressDialog.findViewById(getResourceId("id", "btn_progressBar_dialog"));
            // When the request allows cancel, both the back key and the dialog button can end it;
            // otherwise the button is hidden and the dialog stays until netConnectProgressCancel.
            if(myUPayObject.isSupportCancel) {//是否可取消进度条显示
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(new ProgressCancelListener(NetConnectActivity.this));
                button.setOnClickListener(new ProgressButtonListener(this));
            }
            else {
                button.setVisibility(View.GONE);
                progressDialog.setCancelable(false);
            }
        }
    }

    /**
     * 结束进度条显示
     */
    public void netConnectProgressCancel()
    {
        // The dialog step is skipped when no dialog exists, so this also runs for requests that
        // never showed one.
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Clearing the flag lets startNetConnect accept the next request.
        isMessageRuning = false;//中止消息
        isProgressDialog = false;//关闭进度条
        if(httpsUtils != null)
        {
        	httpsUtils.restartHttpsState();//重置状态
            httpsUtils.closedConnection();//关闭会话连接
        }
    }

    /**
     * 网络通讯完毕之后的收尾工作
     */
    protected void netConnectFinish()
    {
        // An exit dialog already ran netConnectProgressCancel, so returning here avoids running it
        // a second time.
        boolean isExit = timeoutExitDialog();
        if(isExit) {
        	return;
        }

        netConnectProgressCancel();//其他情况，销毁变量
    }

    /**
     * 提示超时操作后退系统
     */
    protected boolean timeoutExitDialog()
    {
        // Reads myUPayObject, so it must run after startNetConnect has stored a request.
        // isSessionId is tested first, so when both flags are set only the timeout dialog appears;
        // both dialogs cannot be cancelled, leaving the button as the only way out.
        if(myUPayObject.isSessionId)
        {
        	 netConnectProgressCancel();
             new AlertDialog.Builder(this)
             .setTitle("提示")
             .setMessage("您的操作已经超时，为保证交易安全，请退出后重新操作")
             .setPositiveButton("确定", new TimeoutConfirmListener(NetConnectActivity.this))
             .setCancelable(false)
             .show();
             return true;
        }else if(myUPayObject.isOtherPhoneLogin)
        {
        	 netConnectProgressCancel();
             new AlertDialog.Builder(this)
             .setTitle("提示")
             .setMessage((new StringBuilder(String.valueOf(myUPayObject.getRespDesc()))).append("，将退出支付~").toString())
             .setPositiveButton("确定", new LoginExitListener(NetConnectActivity.this))
             .setCancelable(false)
             .show();
             return true;
        }else{
        	return false;
        }
    }

    /**
     * 双重主动退出
     */
    protected void exitSystem()
    {
        // The reply to the merchant is built first, then the static screen flags are cleared, then
        // this activity finishes.
        retrunMerchant();

        //用户中心页面
        UserMainActivity.Tab2UserMainIsLive = false;

        //界面锁按钮
        LockActivity.LockImageButton = false;

        finish();
    }

    /**
     * 从后台跳转到商户界面
     */
    protected void retrunMerchant()
    {
        //初始化参数
        if(mMerchantOrder == null)
            mMerchantOrder = new MerchantOrder();

        //返回字符串头部
        StringBuffer sbXML = new StringBuffer();
        sbXML.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        String application = "UpPay.Rsp";//公共参数
        sbXML.append("<upomp>");
        sbXML.append(new StringBuilder("<application>").append(application).append("</application>").toString());//公共参数
        sbXML.append(new StringBuilder("<merchantId>").append(mMerchantOrder.Id).append("</merchantId>").toString());//公共参数
        sbXML.append(new StringBuilder("<merchantOrderId>").append(mMerchantOrder.OrderId).append("</merchantOrderId>").toString());//公共参数
        sbXML.append(new StringBuilder("<merchantOrderTime>").append(mMerchantOrder.OrderTime).append("</merchantOrderTime>").toString());//公共参数
        sbXML.append(new StringBuilder("<merchantOrderAmt>").append(mMerchantOrder.OrderAmt).append("</merchantOrderAmt>").toString());//公共参数
        sbXML.append(new StringBuilder("<cupsQid>").append(mMerchantOrder.cupsQid).append("</cupsQid>").toString());//公共参数
        sbXML.append(new StringBuilder("<cupsTraceNum>").append(mMerchantOrder.cupsTraceNum).append("</cupsTraceNum>").toString());//公共参数
        sbXML.append(new StringBuilder("<cupsTraceTime>").append(mMerchantOrder.cupsTraceTime).append("</cupsTraceTime>").toString());//公共参数
        sbXML.append(new StringBuilder("<cupsRespCode>").append(mMerchantOrder.cupsRespCode).append("</cupsRespCode>").toString());//公共参数
        sbXML.append(new StringBuilder("<respCode>").append(mMerchantOrder.respCode).append("</respCode>").toString());//公共参数
        sbXML.append(new StringBuilder("<respDesc>").append(mMerchantOrder.respDesc).append("</respDesc>").toString());//公共参数
        sbXML.append("</upomp>");

        // packageName must be a full class name for Class.forName; when that class cannot be found
        // the XML is kept in PayResult and no activity starts.
        if(packageName != null) {
            Common.logE("packageName", packageName);
            Intent intent = null;
            try {
                intent = new Intent(NetConnectActivity.this, Class.forName(packageName));//直接指定要跳转到的界面
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                NetConnectActivity.PayResult = sbXML.toString();
                return;
            }
            Bundle bundle = new Bundle();
            // The merchant screen reads the reply from the "xml" extra.
            bundle.putString("xml", sbXML.toString());
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            NetConnectActivity.PayResult = sbXML.toString();
            Common.logE("retrunMerchant -- >> PayResult", new StringBuilder().append(NetConnectActivity.PayResult).toString());
        }
    }

    public void ToastInfoDES3(String info1)//Toast显示需是注册为DES3加密的信息
    {
        // An empty string returns without a toast; a null argument throws NullPointerException
        // here.
        if(info1.equals(""))
            return;
        try {
            // A decryption failure is only printed, so no toast appears.
            String info = DES3.decryptDES(info1, NetConnectActivity.MyKey3);
            handler.post(new ToastDecryptRunnable(this, info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ToastInfo(String info)//Toast显示需是注册为没有加密的信息
    {
        // Same as ToastInfoDES3 but shows the text as given, with no decryption.
        if(info.equals(""))
            return;
        try {
            handler.post(new ToastRunnable(this, info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到对应的显示标题
     */
    protected static String getTitleName(int number)
    {
        // An index outside Text_TitleName or a decryption failure is caught by the same block, and
        // the method returns an empty string.
        try {
            return DES3.decryptDES(TextAll.Text_TitleName[number],  NetConnectActivity.MyKey3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设置文件存储数据
     */
    public void writeFileData(String fileName, String writestr) {
        try{
            // MODE_PRIVATE replaces any earlier file content rather than appending.
            FileOutputStream fout = openFileOutput(fileName, MODE_PRIVATE);
            // On Android the default charset is UTF-8, which matches the decoding in readFileData.
            byte [] bytes = writestr.getBytes();
            fout.write(bytes);
            fout.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // The text is logged whether or not the write succeeded.
        Common.logD("writeFileData", writestr);
    }

    /**
     * 获取文件存储数据
     */
    public String readFileData(String fileName){
        String res="";
        try {
            //只读模式
            FileInputStream fin = openFileInput(fileName);
            // The whole file is read in one call with a buffer sized by available(); a missing
            // file or any read error returns an empty string.
            int length = fin.available();
            byte [] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return res;
    }

    /*******************************************************************************************/
    // 缓存存储最新登录账号                                                                    //
    /*******************************************************************************************/
    protected void saveUserName(String saveUserName, String SaveKey)
    {
        // Appends, never replaces: each call adds one encoded entry plus a trailing space, so
        // saving the same name twice stores it twice.
        if(saveUserName != null)
        {
            String result = share.getString(SaveKey, "");
            /************************/
            //根据特定key变换存储内容
            result = result + UPayCrypto.encodeMemoryDate(saveUserName, MyKey9) + " ";

            /************************/
            share.edit().putString(SaveKey, result).commit();
        }
    }

    protected String[] getUserOldInfo(String oldUserInfoKey)
    {
        if(share.getString(oldUserInfoKey, "") != null) {
            // Entries are split on single spaces and split drops the trailing empty piece, so a
            // saved value "A B " gives two entries; an unset key gives one empty entry, which is
            // still passed to decodeMemoryDate.
            String[] oldInfo = share.getString(oldUserInfoKey, "").split(" ");
            for(int i = 0; i < oldInfo.length ; i++){
                oldInfo[i] = UPayCrypto.decodeMemoryDate(oldInfo[i], MyKey9);
            }
            return oldInfo;
        }
        return null;
    }

    /**
     * 超时处理
     */
    protected void timeoutManage() {
    };

    /**
     * 网络错误处理
     */
    protected void connectErrorManage() {
    }

    /**
     * Adds nothing to the base back-key behavior.
     */
    @Override
    public void onMyBackPressed() {
        super.onMyBackPressed();
    }
}
