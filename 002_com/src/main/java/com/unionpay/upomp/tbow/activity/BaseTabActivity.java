/*
 * Provides the shared shell for tabbed payment screens: onCreate loads a frame with a title bar, a
 * content area and four bottom buttons, and setContentView and findViewById are redirected so that
 * a subclass's layout is inflated into that content area and its views are looked up there. Static
 * fields hold state shared across all instances, such as the login flag, the selected tab, the SMS
 * countdown timer and a stack of open activities that exitSystem finishes in one pass. Most of the
 * remaining methods are input checks: on failure they either show a toast from TextAll and return
 * false, or just return false silently.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.upay.UPay_5_9_Message_Checkout_Code;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.DES3;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.TextAll;
import com.unionpay.upomp.tbow.utils.UPay_User;

import java.util.Stack;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseTabActivity extends NetVerifyCodeActivity
{
	protected LayoutInflater mInflater;
	/**
	 * Root of the subclass layout added by setContentView; findViewById searches only inside it,
	 * so it is null until setContentView has run.
	 */
	protected LinearLayout mLayout;
	protected LinearLayout mContentLayout;
	
	private ImageButton tabTransactionButton;//支付
	private ImageButton tabUserButton;//用户
	private ImageButton tabBankCardButton;//卡管理
	private ImageButton quitButton;//退出
	/**
	 * Static flag shared by every tab screen; exitSystem resets it to false.
	 */
	protected static boolean LockImageButton = false;	
	
	/**
	 * Static, so the login state is seen by every screen; it is written only through
	 * setUserIsLogin and cleared by exitSystem.
	 */
	private static boolean userIsLogin = false;//是否登陆
	public TextView titleBar_name;
	
	/**
	 * Daemon timer, so it does not keep the process alive; btnCountDown cancels it and replaces it
	 * with a new one.
	 */
	protected static Timer time = new Timer(true);//发送短信倒计时
	static Message handlerMessage;
	
	protected static UPay_User mUPay_User = null;
	/**
	 * Raw Stack used as a list of open activities: saveActivity adds to it without duplicates, and
	 * clearActivity finishes every entry and then empties it.
	 */
	public static Stack m_ActivityManager = new Stack();//缓存栈
	public static Stack m_ActivityManager_PayMain = new Stack();//缓存栈
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        // Calls super because this class's own setContentView adds into mContentLayout, which does
        // not exist until this frame is loaded.
        super.setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_tab_main"));
        
        // Uses super.findViewById because the overridden version searches mLayout, which is still
        // null at this point.
        titleBar_name = (TextView) super.findViewById(MyBaseActivity.getResourceId("id", "titleBarName"));
        mContentLayout = (LinearLayout) super.findViewById(MyBaseActivity.getResourceId("id", "contentLayout"));		
		// Must be set before any subclass calls setContentView, so subclasses need to call
		// super.onCreate first.
		mInflater = LayoutInflater.from(this);
		
		tabTransactionButton = (ImageButton) super.findViewById(MyBaseActivity.getResourceId("id", "tab1_transaction"));
        tabUserButton = (ImageButton) super.findViewById(MyBaseActivity.getResourceId("id", "tab2_user"));
        tabBankCardButton = (ImageButton) super.findViewById(MyBaseActivity.getResourceId("id", "tab3_bakcard"));
        quitButton = (ImageButton) super.findViewById(MyBaseActivity.getResourceId("id", "quitapp"));
        
        tabTransactionButton.setOnClickListener(new TabSwitchListener(this));
        tabUserButton.setOnClickListener(new TabHomeListener(this));
        tabBankCardButton.setOnClickListener(new Tab3ClickListener(this));
        quitButton.setOnClickListener(new ExitDialogListener(this));
	}
	
	@Override
	public void startActivity(Intent intent)
	{
        super.startActivity(intent); 
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void finish()
	{
		super.finish();
	}
	
	public abstract void tab1Button();

	public abstract void tab2Button();

	public abstract void tab3Button();
	
	/**
	 * Adds the inflated layout to the content area instead of replacing the frame; if this is
	 * called twice, both layouts stay visible, but mLayout refers only to the second one.
	 */
	@Override
	public void setContentView(int layoutResID)
	{	
		// Inflating with a null parent means the root's layout_* attributes are not applied when
		// the view is added below.
		mLayout = (LinearLayout) mInflater.inflate(layoutResID, null);
		mContentLayout.addView(mLayout);
	}

	@Override
	public View findViewById(int id)
	{
		// Only searches the subclass layout, so the title bar and tab buttons must be reached
		// through super.findViewById; calling this before setContentView throws
		// NullPointerException.
		return mLayout.findViewById(id);
	}
	
	
	///////////////////////////////////////////////////////
	//1：退出应用
	@SuppressWarnings("unchecked")
	protected void exitDialog()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this)
			.setTitle("提示")
			.setMessage("确定退出吗?")
			.setPositiveButton("确定",new ExitSystemDirectListener(this))
			.setNegativeButton("取消", new NoOpDialogClickListener(this));
		
		dialog.show();
	}
	
	@Override
    protected void exitSystem()
	{	
		// Static session state is reset before super.exitSystem, so the next session starts logged
		// out, on the pay tab, with no activities recorded.
		LockImageButton = false;
		clearActivity();
		setUserIsLogin(false);//注销
		currentState = State_Pay;//默认状态为支付
        super.exitSystem();
	}
	
	///////////////////////////////////////////////////////
	//2：状态栏Button切换及监听
	static int currentState = BaseTabActivity.State_Pay;//默认状态为支付
    protected static final int State_Pay = 0;
    protected static final int State_User = 1;    
    protected static final int State_BankCard = 2;      
    protected static final int State_Exit = 3;
	//切换Button的图标
	protected void setImageButtonState(int state)
	{
		Common.log("state:" + state);
		// Exit never becomes the current state, which is why the quit button is always set to its
		// default icon below.
		if (state == State_Exit)
		{
			return;
		}				
		
		currentState = state;
		
		// Each tab gets its "on" icon only when it matches currentState; for example, State_User
		// gives nav1_default, nav2_on, nav3_default and nav4_default.
		int id = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav1_on");
		if (currentState == State_Pay)
			id = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav1_on");
		else
			id = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav1_default");
		tabTransactionButton.setBackgroundResource(id);
		
		if (currentState == State_User)
			id = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav2_on");
		else
			id = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav2_default");
		tabUserButton.setBackgroundResource(id);
		
		if (currentState == State_BankCard)
			id = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav3_on");
		else
			id = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav3_default");
		tabBankCardButton.setBackgroundResource(id);
		
		id = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav4_default");
		quitButton.setBackgroundResource(id);
		
	}
	
    //1. 记录当前活动页面
	@SuppressWarnings("unchecked")
	public static void saveActivity(Activity activity){
		// Compares by identity rather than equals, so saving the same activity again is ignored
		// and entries keep the order they were first saved in.
		for (int i = 0; i < m_ActivityManager.size(); i++) {//判断是否已经存在
			Activity a = (Activity) m_ActivityManager.get(i);
			if(a == activity){
				return;
			}
		}
		m_ActivityManager.add(activity);
	}
	
	//2. 从栈中删除Activity
	public static void removeActivityManager(Activity activity){
		for (int i = 0; i < m_ActivityManager.size(); i++) {
			Activity a = (Activity) m_ActivityManager.get(i);
			if(a == activity){
				// Removes only the first match, which is enough because saveActivity never stores
				// an activity twice.
				m_ActivityManager.remove(i);
				return;
			}
		}
	}
	
	//3. 清空栈
	public static void clearActivity(){
		// finish only requests closing, so the loop walks the list without shrinking it, and the
		// whole stack is emptied in one step afterwards.
		for (int i = 0; i < m_ActivityManager.size(); i++) {
			Activity a = (Activity) m_ActivityManager.get(i);
			if(a != null){
				a.finish();
			}
		}
		m_ActivityManager.clear();
	}
	
	
	
	///////////////////////////////////////////////////////
	//3：设置用户是否登陆
	protected void setUserIsLogin(boolean userIsLogin)
	{
		BaseTabActivity.userIsLogin = userIsLogin;
	}
	
	//4：获得用户是否登陆
	protected boolean getUserIsLogin()
	{
		return userIsLogin;
	}
	
	///////////////////////////////////////////////////////
	//5：发送短信验证码"倒计时"
	protected static void btnCountDown(Handler mHandler)
	{	
		// A cancelled Timer cannot schedule new tasks, so a fresh one is created; cancelling also
		// stops any earlier countdown, so only one runs at a time.
		time.cancel();
		time = new Timer(true);
		CountDownTask task = new CountDownTask(mHandler);//新建一个任务
		// Zero delay and a 1000 ms period mean the first tick runs at once and then one runs every
		// second.
		time.schedule(task, 0, 1000);//开始倒计时
	}
	
	///////////////////////////////////////////////////////
	//6：获取短信消息码
	public UPay_5_9_Message_Checkout_Code getShortMessage = null;
	/**
	 * Builds the SMS code request from the current mUPay_User only when the mobile passes
	 * checkout_Moblie; if the connection does not start, the field is cleared, so it is non-null
	 * only while a request has been started.
	 */
	public final boolean getMessage_Checkout_Code(String mobile, String secureInfo, String bankCustomerSign) 
	{
		if (checkout_Moblie(mobile))//判断手机号是否正确
		{
			getShortMessage = new UPay_5_9_Message_Checkout_Code(this, mobile, secureInfo, bankCustomerSign, mUPay_User);
			if (startNetConnect(getShortMessage))
				return true;
			else
			{
				getShortMessage = null;
				return false;
			}
		}	
		return false;
	}
	
	//检验手机
	protected final boolean checkout_Moblie(String moblie)
	{
		if (moblie.equals(""))//手机号
		{
			ToastInfoDES3(TextAll.ToastInfoText[36]);
			return false;	
		}
		
		// Only the length and the leading '1' are checked, so non-digit characters after it are
		// not rejected here; viablePhoneNum adds that digit check.
		if (moblie.length() != 11 || !moblie.substring(0, 1).equals("1"))//手机号
		{
			ToastInfoDES3(TextAll.ToastInfoText[36]);
			return false;
		}
		
		return true;
	}
	
	
	//////////////////////////////
	//////////////////////////////
	//下面是提示信息
	///////////////////////////////////////////////////////////////////
	//1: Alert提示
	protected static void showErrorAlert(Context context, byte title_byte, byte Msg)
	{
		String title;
		// A title_byte of 0 gives the error title; any other value gives the success title.
		if (title_byte == 0)
			title = "错误";
		else
			title = "成功";
		
		String msg = "";
		try {
			// The message table holds DES3-encrypted text decrypted with MyKey3; if decryption
			// throws, the trace is printed and the dialog shows an empty message.
			msg = DES3.decryptDES(TextAll.ToastInfoText[Msg], MyKey3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", new NoOpDialogListener());
		
		dialog.show();
	}
	
	//////////////////////////////////////
	//2.1: 判断用户名是否合法 - 登陆
	protected boolean viableLoginUsername(String username)
	{
		if (username == null || username.equals("")) 
		{
			ToastInfoDES3(TextAll.ToastInfoText[0]);
			return false;
		}
		
		// Login accepts any 6 to 20 characters; the letter and digit rules apply only at
		// registration.
		if (username.length() < 6 || username.length() > 20)
		{
			ToastInfoDES3(TextAll.ToastInfoText[58]);
			return false;
		}
		
		return true;
	}
	
	//2.2: 判断用户名是否合法 - 注册
	protected boolean viableRegisteUsername(String username)
	{
		if (username == null || username.equals("")) 
		{
			ToastInfoDES3(TextAll.ToastInfoText[0]);
			return false;
		}
		
		if (username.length() < 6 || username.length() > 20)
		{
			ToastInfoDES3(TextAll.ToastInfoText[1]);
			return false;
		}
		
		// Counts ASCII letters in num_a and digits in num_b; the name is rejected when it has no
		// letters, or when it is made only of letters. Example: "abc123" passes, "abcdef" fails (6
		// letters out of 6 characters), and "abc_def" passes (6 letters out of 7 characters).
		int num_a = 0, num_b = 0;
		
		for (int i = 0; i < username.length(); ++i)
			if ((username.charAt(i) >= 'a' && username.charAt(i) <= 'z') || (username.charAt(i) >= 'A' && username.charAt(i) <= 'Z'))
				num_a++;
		
		for (int i = 0; i < username.length(); ++i)
			if (username.charAt(i) >= '0' && username.charAt(i) <= '9')
				num_b++;
		
		if (num_a == 0 && num_b == 0) 
		{
			ToastInfoDES3(TextAll.ToastInfoText[1]);
			return false;
		}
		else if (num_a == 0)//必需包含字母
		{
			ToastInfoDES3(TextAll.ToastInfoText[1]);
			return false;
		}
		else if (num_b == 0)
		{
			if (num_a == username.length()) 
			{
				ToastInfoDES3(TextAll.ToastInfoText[1]);
				return false;
			}
		}
		return true;
	}
	
	//3: 判断用户密码是否合法 - 登录
	protected boolean viableLoginUserPW(char[] userPW)
	{
		if (userPW == null)
		{
			ToastInfoDES3(TextAll.ToastInfoText[17]);
			return false;
		}
		
		// Only the length of 6 to 12 is checked; a null array gets a different message than a
		// wrong length.
		if (userPW.length < 6 || userPW.length > 12)
		{
			ToastInfoDES3(TextAll.ToastInfoText[5]);
			return false;
		}
		
		
		
		return true;
	}
	
	
	//3: 判断用户密码是否合法
	protected static boolean viableUserPW(char[] temp_userPW)
	{
		if (temp_userPW == null)
		{
			return false;
		}
		
		// String.valueOf on a char array never returns null, and an empty array becomes "".
		String userPW = String.valueOf(temp_userPW);
		
		if (userPW == null || userPW.equals(""))
		{
			return false;
		}
		
		if (userPW.length() < 6)
		{
			return false;
		}
		
		int num_a = 0, num_b = 0;
		
		for (int i = 0; i < userPW.length(); ++i)
			if ((userPW.charAt(i) >= 'a' && userPW.charAt(i) <= 'z') || (userPW.charAt(i) >= 'A' && userPW.charAt(i) <= 'Z'))
				num_a++;
		
		for (int i = 0; i < userPW.length(); ++i)
			if (userPW.charAt(i) >= '0' && userPW.charAt(i) <= '9')
				num_b++;
	
		if (num_a == 0 && num_b == 0) 
		{
			return false;
		}
		else if (num_a == 0)//必需包含字母
		{
			return false;
		}
		else if (num_b == 0)//不能全为字母
		{
			if (num_a == userPW.length()) 
				return false;	
		}		
		
		return true;
	}
	
	//4: 判断用户手机号是否合法
	protected boolean viablePhoneNum(String phoneNum)
	{
		if (phoneNum == null || phoneNum.equals(""))
		{
			ToastInfoDES3(TextAll.ToastInfoText[2]);
			return false;
		}
		
		// Needs exactly 11 characters, a leading '1' and only ASCII digits; for example,
		// "12345678901" passes and "1234567890a" fails the digit count.
		if (phoneNum.length() != 11 || !phoneNum.startsWith("1"))
		{
			ToastInfoDES3(TextAll.ToastInfoText[6]);
			return false;
		}
		
		int num_a = 0;
		for (int i = 0; i < phoneNum.length(); ++i)
			if (phoneNum.charAt(i) >= '0' && phoneNum.charAt(i) <= '9')
				num_a++;
		
		if (num_a != phoneNum.length())
		{
			ToastInfoDES3(TextAll.ToastInfoText[6]);
			return false;
		}
		
		return true;
	}
	
	//4: 判断用户手机号是否合法
	protected boolean viablePhoneNumSilently(String phoneNum)
	{
		if (phoneNum == null || phoneNum.equals(""))
		{
			return false;
		}
		
		if (phoneNum.length() != 11 || !phoneNum.startsWith("1"))
		{
			return false;
		}
		
		int num_a = 0;
		for (int i = 0; i < phoneNum.length(); ++i)
			if (phoneNum.charAt(i) >= '0' && phoneNum.charAt(i) <= '9')
				num_a++;
		
		if (num_a != phoneNum.length())
		{
			return false;
		}
		
		return true;
	}
	
	//5: 判断短信验证码是否合法
	protected boolean viableShortMessage(String shortMessage)
	{
		if (shortMessage == null || shortMessage.equals(""))
		{
			ToastInfoDES3(TextAll.ToastInfoText[3]);
			return false;
		}
		
		// Only the length of exactly 6 is checked, not whether the characters are digits.
		if (shortMessage.length() != 6)
		{
			ToastInfoDES3(TextAll.ToastInfoText[3]);
			return false;
		}
		
		return true;
	}
	
	//6: 判断图形验证码是否合法
	protected boolean viableVerifyCode(String code)
	{
		// Accepts any code of exactly 4 characters; null and empty fall into the same message.
		if (code == null || code.equals("") || code.length() != 4)
		{
			ToastInfoDES3(TextAll.ToastInfoText[4]);
			return false;
		}
		
		return true;
	}
	
	//7: 判断银行卡卡号是否合法
	protected boolean viableBankCardNumber(char[] bankCardNumber)
	{
		if (bankCardNumber == null || bankCardNumber.length == 0)
		{
			ToastInfoDES3(TextAll.ToastInfoText[29]);
			return false;
		}
		
		// Length must be 11 to 19 inclusive; the characters themselves are not checked.
		if (bankCardNumber.length < 11 || bankCardNumber.length > 19)
		{
			ToastInfoDES3(TextAll.ToastInfoText[33]);
			return false;
		}		
		return true;
		
	}
	
	//8: 支付密码是否合法
	protected boolean viableBankCardPassword(char[] pwd)
	{
		
		if (pwd == null)
		{
			ToastInfoDES3(TextAll.ToastInfoText[17]);
			return false;
		}
		
		if (pwd.length != 6)
		{
			ToastInfoDES3(TextAll.ToastInfoText[46]);
			return false;
		}		
		return true;
		
	}
	
	//9: 判断现金卡卡号是否合法
	protected boolean viableCashCardNumber(char[] cashCardNumber)
	{
		if (cashCardNumber == null || cashCardNumber.length == 0)
		{
			ToastInfoDES3(TextAll.ToastInfoText[35]);
			return false;
		}
		
		// Uses the same 11 to 19 range and the same out-of-range message as bank cards.
		if (cashCardNumber.length < 11 || cashCardNumber.length > 19)
		{
			ToastInfoDES3(TextAll.ToastInfoText[33]);
			return false;
		}
		
		return true;
		
	}
	
	//10: 判断银行卡有效月是否合法
	protected boolean viableBankCardMonth(String bankCardMonth)
	{
		if (bankCardMonth == null || bankCardMonth.equals(""))
		{
			ToastInfoDES3(TextAll.ToastInfoText[18]);
			return false;
		}
		
		return true;
	}
	
	//11: 判断银行卡有效年是否合法
	protected boolean viableBankCardYear(String bankCardYear)
	{
		if (bankCardYear == null || bankCardYear.equals(""))
		{
			ToastInfoDES3(TextAll.ToastInfoText[19]);
			return false;
		}
		
		return true;
	}
	
	//12: 判断银行卡CVN2是否合法
	protected boolean viableBankCardCVN2(char[] bankCardCVN2)
	{
		if (bankCardCVN2 == null)
		{
			ToastInfoDES3(TextAll.ToastInfoText[31]);
			return false;
		}
		
		// Exactly 3 characters are required; their content is not checked.
		if (bankCardCVN2.length != 3)
		{
			ToastInfoDES3(TextAll.ToastInfoText[47]);

			return false;
		}		
		return true;
		
	}
	
	//13: 判断是否包含中文
	protected static boolean userNameHasChinese(String paraStr)
	{
		if (paraStr == null || paraStr.equals(""))
			return false;
		
		int paraLength = paraStr.length();
		for (int i = 0; i < paraLength; i++)
		{
			// getBytes uses the platform default charset, and only the first encoded byte of
			// character i is tested; any byte above 128 counts, so under UTF-8 every non-ASCII
			// character returns true, not only Chinese ones.
			byte[] b = paraStr.substring(i).getBytes(); //注意，这里一定要是substring(i)否则所有的i都是第一个字符的了。
			int temp1 = (b[0] & 0xff);
			if (temp1 > 128)		
				return true;
		}
		return false;
	}
	
	//14: 判断欢迎内容是否合法
	protected static boolean isGoodWelcomeText(String welcome)//长度2到16
	{
		if (welcome == null || welcome.equals(""))
			return false;
		
		// Length 2 to 16 inclusive, with no toast because the method is static.
		if (welcome.length() < 2 || welcome.length() > 16)
			return false;
		
		return true;
	}		
	
	//15: 设置*号
	protected static String setTextStar(String netContent)
	{
		String strStar = "";
		
		// Yields one asterisk per character, so the mask shows the length only; an empty input
		// gives "".
		for (int i = 0; i < netContent.length(); ++i)
		{
			strStar += "*";
		}
		
		return strStar;
	}
	
	//16: 判断Email地址的合法性
	protected boolean viableEmail(String email)
	{
		if (email == null || email.equals(""))
		{
			ToastInfoDES3(TextAll.ToastInfoText[32]);
			return false;
		}
		
		String regEx1 = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";   
		Pattern pattern;
		Matcher matcher;
		pattern = Pattern.compile(regEx1);
		matcher = pattern.matcher(email);
		if (matcher.matches() == true) 
			return true;
		else 
		{
			ToastInfoDES3(TextAll.ToastInfoText[11]);
			return false;
		}
	}
	
	protected void bankCardNumAddSpace(EditText editText)
    {
    	// addTextChangedListener adds a watcher without removing earlier ones, so calling this
    	// twice on one field attaches two watchers.
    	editText.addTextChangedListener(new CardNumberTrailingSpaceWatcher(this, editText));
    }
	
	protected void bankCardNumAddSpace1(EditText editText)
    {
    	editText.addTextChangedListener(new CardNumberFormatWatcher(this, editText));
    }
}
