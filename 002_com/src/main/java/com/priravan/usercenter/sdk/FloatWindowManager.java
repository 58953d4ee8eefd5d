package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.ThreadPools;

/**
 * Single shared owner of the floating logo window, its popup menu and the unread markers. The
 * position is kept in preferences under "Laod_x" and "Laod_y".
 */
public class FloatWindowManager implements OnTouchListener{

    public static FloatWindowManager instance;
    private LinearLayout floatLayout;    // 浮动View
    private LinearLayout popupLayout;  
    WindowManager.LayoutParams layoutParams;   //  对于浮动View设置
    private WindowManager windowManager;        //管理Window
    private int edgeThreshold;                   //判断浮动窗口靠左显示的阈值
    private RelativeLayout logoView;              //悬浮按钮
    private View menuView;                       //menu
    public PopupWindow menuPopup;                //显示的Popup
    SharedPreferences preferences;  // 保存悬浮按钮位置等数据
    int downX=0;
    int downY=0;
    public void initContext(Context context,
            SharedPreferences preferences) {
        this.context = context;
        this.preferences=preferences;
        packageName = this.context.getPackageName();
    }
    
    
    /**
     * 获取实例对象
     * @return
     */
    public static FloatWindowManager getInstance(){
        // Created on first use. removeFloatView clears it, so the next call builds a fresh manager
        // with no context or preferences.
        if(instance ==null){
            instance = new FloatWindowManager();
        }
        return instance;
    }
    
    /**
     * 初始化悬浮窗口
     * @param myActivity
     */
    public void attachActivity(Activity myActivity,
            SharedPreferences preferences){
     // Order matters: initContext sets the context and preferences that initLayoutParams reads for
     // dpToPx and the saved position. addFloatView needs windowManager and layoutParams from that
     // step.
     initContext(myActivity, preferences);
     initLayoutParams(myActivity);
     addFloatView(myActivity);
    }
    /**
     * 移除view
     */
    public void removeFloatView(){
          try{
            if (windowManager != null && floatLayout != null) {
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                }
                windowManager.removeView(floatLayout);//从视图中移除窗口view
                // Clearing instance drops this manager, so the next getInstance starts over.
                // Exceptions from removeView are logged and swallowed.
                menuPopup = null;
                instance = null;
                
            }
            }catch(Exception e){
                Logger.error("jdoe",e+"");
            }
    }
    /**
     * 加入悬浮窗口
     */
    private void addFloatView(Activity act){
        LayoutInflater inflater = act.getLayoutInflater();// 获得根节点
        floatLayout = (LinearLayout) inflater.inflate(getLayoutId("anzhi_float_layout"), null);
        // The window is added before its views are looked up. The menu popup is built once per
        // instance, and its background follows layoutParams.x at this moment.
        windowManager.addView(floatLayout, layoutParams);// 添加view 
        titleView=(TextView) findViewByName(floatLayout, "txt0");
        logoView = (RelativeLayout) this.findViewByName(floatLayout, "anzhi_logo");
        logoView.setOnTouchListener(this);
        if (menuPopup == null) {
            createMenuPopup();
        }
        // Routes reminders into messageHandler, where arg 1 updates the unread markers.
        AnzhiUserCenter.getInstance().setOnreferdate(new ReminderCallback(this));
    }
    
    private TextView titleView;
    /**
     * 初始化窗口参数
     */
    private void initLayoutParams(Activity act) {
        layoutParams = new WindowManager.LayoutParams();        // 得到LayoutParams实例
        windowManager =(WindowManager) act.getWindowManager();  // 获得WindowManager
        // FLAG_NOT_FOCUSABLE passes key input to the windows beneath.
        layoutParams.type = LayoutParams.LAST_APPLICATION_WINDOW;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;           //  对于浮动View设置 事件交由下一层windows 
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Restores the last saved position. The default is the left edge, 25dp from the top.
        layoutParams.x=preferences.getInt("Laod_x", 0);
        layoutParams.y=preferences.getInt("Laod_y", dpToPx(25));
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
    }  
    
    /**
     * 获取屏幕宽度值
     * @return
     */
    public int getScreenWidth(){
        if(windowManager !=null) {
            return  windowManager.getDefaultDisplay().getWidth();
        }
        return 0;
    }
    @SuppressLint("NewApi")
    public void createMenuPopup(){
        menuView = View.inflate(context, getLayoutId("anzhi_float_menu"), null);
        menuView  = popupLayout = (LinearLayout) findViewByName(menuView, "ll_popup_window");
        // x under 30px picks the right-pointing background. This is the same rule as
        // updateMenuBackground.
        if(layoutParams.x<30){
            popupLayout.setBackgroundResource(getDrawableId("anzhi_sdk_btn_back_right"));
        }else{
            popupLayout.setBackgroundResource(getDrawableId("anzhi_sdk_btn_back_light"));
        }
        setupMenuItems(menuView);
        // 构建PopupWindow
        menuPopup = new PopupWindow(menuView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); //宽，高
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setFocusable(false);  
        menuPopup.setOutsideTouchable(false);
        menuPopup.setTouchable(true);          //true可响应事件，false无响应
    }
    
    /**
     * 设置悬浮按钮隐藏方法
     *
     */
    public void hideLogo(){
        if(menuPopup!=null&&menuPopup.isShowing()){
            
            menuPopup.dismiss();// 关闭PopupWindow
        }
        if(logoView!=null) {
            logoView.setVisibility(View.INVISIBLE);
        }
    }
    
    public void showLogo(){
    	if(logoView!=null){
    	    logoView.setVisibility(View.VISIBLE);
    	}
    }
    
    private int itemCount;
    private TextView messageViews[];
    /**
     * 初始化浮动menu的各项
     */
    private void setupMenuItems(View popupView) { 
        MenuConfig menuConfig = MenuConfig.getInstance();
        String  menuKeys = menuConfig.getMenuKeys();                  // 获取对应数据的key值          
        String []  itemKeys = menuKeys.split(","); 
        itemCount = itemKeys.length;
        // The id tables below have only six slots, so more than six keys bind nothing.
        if(itemCount > 6) {
            itemCount = 0;
            return;
        }
       
        LinearLayout[] linearLayouts = new LinearLayout[itemCount];
        RelativeLayout[] relativeLayouts = new RelativeLayout[itemCount];
        ImageView[] imageViews = new ImageView[itemCount];
        messageViews = new TextView[itemCount];
        
        String menuNames = menuConfig.getMenuNames();                  // 获取各项的名称          
        // Names, visibility and intervals are indexed in step with menuKeys. Each list needs at
        // least itemCount entries, or the loop throws ArrayIndexOutOfBoundsException.
        String [] names = menuNames.split(",");
        String menuVisibility = menuConfig.getMenuVisibility();                  // 获取各项是否显示          
        String [] visibility = menuVisibility.split(",");
        String menuIntervals = menuConfig.getMenuIntervals();                  // 获取各个数据的间隔          
        String [] intervals = menuIntervals.split(",");
  
        String  linearKeys[] = {"linear_1","linear_2","linear_3","linear_4","linear_5","linear_6"};
        String  MessageKeys[] = {"message_txt_1","message_txt_2","message_txt_3","message_txt_4","message_txt_5","message_txt_6"};
        String  relativeKeys[] = {"anzhi_image_01","anzhi_image_02","anzhi_image_03","anzhi_image_04","anzhi_image_05","anzhi_image_06"};
        String  imageKeys[] = {"image_1","image_2","image_3","image_4","image_5","image_6",};
        String  textKeys[] = {"anzhi_imagetxt_01","anzhi_imagetxt_02","anzhi_imagetxt_03","anzhi_imagetxt_04","anzhi_imagetxt_05","anzhi_imagetxt_06",};  
        
        
        // 查找对应的ImageView
        for(int i=0;i < itemCount;i++){
            imageViews[i] = (ImageView) findViewByName(popupView, imageKeys[i]);  
        }
          // 根据后台数据显示各项
          for(int i=0;i < itemCount;i++) {
         // 如果visibility 的值为0表示不显示，否则不更改
              updateItemVisibility(linearLayouts[i],popupView,visibility[i], linearKeys[i]);
         // 绑定数据显示
              bindMenuItem(relativeLayouts[i], popupView, relativeKeys[i],itemKeys[i],imageKeys[i], imageViews[i]);
         // 设置文字
              setItemText(popupView, textKeys[i], names[i]);
          // 每条信息有新消息的时候显示
              messageViews[i] = (TextView) findViewByName(popupView, MessageKeys[i]);
              // Flags set by earlier setUnreadFlag calls show here. Any set flag also shows the
              // title marker.
              if(unreadFlags[i] && messageViews[i] != null) {
            	  messageViews[i].setVisibility(View.VISIBLE);
            	  titleView.setVisibility(View.VISIBLE);
              } else if(messageViews[i] != null) {
            	  messageViews[i].setVisibility(View.INVISIBLE);
              }

          }
       
    }
    
    /**
     * 更新菜单背景
     */
    private void updateMenuBackground(){
        if(layoutParams.x<30){
            popupLayout.setBackgroundResource(getDrawableId("anzhi_sdk_btn_back_right"));
        }else{
            popupLayout.setBackgroundResource(getDrawableId("anzhi_sdk_btn_back_light"));
        }
    }
    
    private void updateItemVisibility(LinearLayout linearLayout,View popupView,String vis,String filed){
          // 如果visibility 的值为0表示不显示
        linearLayout=(LinearLayout) findViewByName(popupView, filed);
          // Only "0" hides the row. null or any other value leaves it as inflated.
          if(vis!=null&&vis.equals("0")){
              linearLayout.setVisibility(View.GONE);
          }
    }
    
    private void setItemText(View popupView,String key,String name){
        if(key!=null&&name!=null){
            TextView textView = (TextView) findViewByName(popupView, key);
            textView.setText(name);
        }
    }
    
   /**
    * Six slots, one per menu position, indexed in menuKeys order rather than by indexOfType.
    */
   private boolean[] unreadFlags = new boolean[6];
    /**
     * 更新新的消息
     * @param unread
     * @param itemKey
     */
    public void setUnreadFlag(boolean unread, String itemKey) {
        
    	// Each flag is stored under uid plus the item key, so each user keeps separate markers.
    	// getUserInfo must not be null here.
    	String uid = AnzhiUserCenter.getInstance().getUserInfo().getUid();
    	String  menuKeys = MenuConfig.getInstance().getMenuKeys();                  // 获取对应数据的key值          
        String []  itemKeys = menuKeys.split(","); 
    	// A key not in menuKeys changes nothing. Clearing one item hides the title, and the loop
    	// below shows it again if any other flag is still set.
    	for(int i = 0; i< itemCount; i++) {
    		if(itemKeys[i].equals(itemKey)) {
    			if(unread) {
    				unreadFlags[i] = true;
    				preferences.edit().putBoolean(uid+itemKey, true).commit();
    			} else {
    				unreadFlags[i] = false;
    				preferences.edit().putBoolean(uid+itemKey, false).commit();
    			}
    			
    			if(unreadFlags[i]) {
    				messageViews[i].setVisibility(View.VISIBLE);
    				titleView.setVisibility(View.VISIBLE);
    			} else {
    				messageViews[i].setVisibility(View.INVISIBLE);
    				titleView.setVisibility(View.INVISIBLE);
    			}
    		}
    	}
    	for(int i=0;i<itemCount;i++) {
    		if(unreadFlags[i]) {
    			titleView.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    
    
    private void bindMenuItem(RelativeLayout relativeLayout,View popupView,String key,String typeKey,String imageKey,ImageView imageView){
        relativeLayout = (RelativeLayout) findViewByName(popupView, key);
        int type= iconForType(typeKey);
        if(type!=-1){
            
            // -1 means an unknown type, and the image keeps its layout background.
            imageView.setBackgroundResource(type);
        }
        relativeLayout.setOnTouchListener(new MenuItemTouchListener(this,imageView));
        relativeLayout.setOnClickListener(new MenuItemClickListener(this,typeKey));
    }
    
    void sendMessageWithArg(int what,int arg) {
        // arg is boxed because handler case 2 unboxes msg.obj as Integer.
        messageHandler.obtainMessage(what,(Integer)arg).sendToTarget();
    }
    
    void sendMessage(int what) {
        messageHandler.obtainMessage(what).sendToTarget();
    }
    
    Handler messageHandler = new MenuMessageHandler(this);

    @SuppressLint("HandlerLeak")
    private Handler bbsHandler = new GameBbsHandler(this);

    /**
     * Maps a menu type to the action index sent with message 2. null or an unknown type gives -1.
     */
    final int indexOfType(String type){
        int type_index = -1;
       if (type!=null){
            if(type.equals("userver")){type_index=0;}
            else if(type.equals("game")){type_index=1;}
            else if(type.equals("message")){type_index=2;}
            else if(type.equals("forum")){type_index=3;}
            else if(type.equals("gift")){type_index=4;}
            else if(type.equals("personal")){type_index=5;}
        }
        return type_index;
    }
    
    private String packageName;
    
    private int iconForType( String type) {
        int  res = -1;
         if (type!=null){
                if(type.equals("game")){res=getDrawableId("anzhi_game");}
                else if(type.equals("userver")){res =getDrawableId("anzhi_uservice");}
                else if(type.equals("message")){res =getDrawableId("anzhi_message");}
                else if(type.equals("forum")){res =getDrawableId("anzhi_forum");}
                else if(type.equals("gift")){res =getDrawableId("anzhi_gift");}
                else if(type.equals("personal")){res =getDrawableId("anzhi_personal");}
            }
            return  res;
    }
    
    Context context;

    /**
     * 单位转换
     * @param dp
     * @return
     */
    public int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 25dp at density 1.5 gives 37.5 + 0.5, which is 38.
        return (int) (dp * density + 0.5f * (dp >= 0 ? 1 : -1));
    }
    
    protected int getLayoutId(String id) {
        return getResourceId("layout", id);
    }
    protected View findViewByName(View view, String name) {
        return view.findViewById(getResourceId("id", name));
    }
    protected int getDrawableId(String idString) {
        PackageManager manager = context.getPackageManager();// 获取包管理器
        int texdImageId = 0;
        try {
            Logger.error("jdoe", packageName);
            Resources localResources =manager.getResourcesForApplication(packageName);
            // getIdentifier returns 0 when no drawable has that name, and so does an exception.
            texdImageId= localResources.getIdentifier(idString, "drawable", packageName);
        } catch (Exception e) {
            Logger.error("jdoe", e+packageName);
        }
        return texdImageId;
    }
    
    /**
     * 获取资源的id
     * @param type
     * @param idString
     * @return
     */
    protected int getResourceId(String type, String idString) {
        return context.getResources().getIdentifier(idString, type,
                context.getPackageName());
    }
    private ScaleAnimation scaleAnimation;  
    /**
     * 关闭菜单
     */
    public void collapseMenu(){
        // Pivot x is 0 on the left half, so the menu shrinks toward the logo side, and 1.0 on the
        // right half. MenuAnimationListener dismisses the popup when the 200ms shrink ends.
        if(layoutParams.x<getScreenWidth()/2){
            scaleAnimation = new ScaleAnimation(1.0f,1.0f,1.0f,0.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.5f); 
           
        }else{
            scaleAnimation = new ScaleAnimation(1.0f,1.0f,1.0f,0.0f,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0.5f); 
        }
        Logger.verbose("jdoe","true");
        scaleAnimation.setDuration(200);  
        popupLayout.startAnimation(scaleAnimation);  
        scaleAnimation.setAnimationListener(new MenuAnimationListener(this));
        logoView.setBackgroundResource(getDrawableId("anzhi_back_float_norma"));
    }
    
    /**
     * 显示menu
     */
    public void expandMenu(){
        // At or left of edgeThreshold the menu opens 60dp from the left edge. Otherwise it opens
        // 60dp from the right edge, growing from the matching side.
        if(layoutParams.x<=edgeThreshold){   
            updateMenuBackground();
            scaleAnimation = new ScaleAnimation(1.0f,1.0f,0.0f,1.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.5f); 
            Logger.verbose("jdoe","false");
            scaleAnimation.setDuration(300);  
            popupLayout.startAnimation(scaleAnimation);  
            menuPopup.showAtLocation(logoView, Gravity.LEFT|Gravity.CENTER, dpToPx(60), 0);
        }else{
            updateMenuBackground();
            scaleAnimation = new ScaleAnimation(1.0f,1.0f,0.0f,1.0f,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0.5f); 
            Logger.verbose("jdoe","false");
            scaleAnimation.setDuration(300);  
            popupLayout.startAnimation(scaleAnimation);  
            menuPopup.showAtLocation(logoView, Gravity.RIGHT|Gravity.CENTER, dpToPx(60), 0);
        }
        logoView.setBackgroundResource(getDrawableId("anzhi_back_float_ed"));
    }
    private boolean Move=false;
   
    /**
     * 对触摸时间复写
     */
    @SuppressLint("NewApi")
    public boolean onTouch(View v, MotionEvent event) {
         logoView.setBackgroundResource(getDrawableId("anzhi_back_float_ed"));
        int x = 0;
        int y = 0;
        // The drag threshold is the window width squared, compared with the squared distance so no
        // square root is needed. A 100px wide window must move more than 100px to count as a drag.
        int isoutsize=floatLayout.getWidth()*floatLayout.getWidth();
        Rect statusbarRect = new Rect();
        // The top of the visible frame is taken as the status bar height, so raw screen y maps to
        // window y.
        floatLayout.getRootView().getWindowVisibleDisplayFrame(statusbarRect);    //减去通知栏
        int barHeight = statusbarRect.top;                                     //状态栏的高度
        switch (event.getAction()){
        case MotionEvent.ACTION_DOWN:
            Move=false;
            downX=layoutParams.x;
            downY=layoutParams.y;
            return true;
        case MotionEvent.ACTION_MOVE:{
            // The window cannot be dragged while the menu is shown.
            if(!menuPopup.isShowing()){          //不显示的时候可以移动
            // Centres the window under the finger.
            x = (int) event.getRawX() - floatLayout.getMeasuredWidth() / 2; //  event返回相对于屏幕的坐标事件
            y = (int) event.getRawY() - floatLayout.getMeasuredHeight() / 2 - barHeight;     // 更新浮动窗口位置参数
            int tempx=(x -downX )*(x -downX );
            int tempy=(y -downY )*(y -downY );
            // Once past the threshold, Move stays true until the next ACTION_DOWN, so small moves
            // after that still drag.
            if(!Move&&tempx+tempy>isoutsize){
                Move=true;
            }
            if(Move){
                Log.e("jdoe", "------------xxxxxxxxxxxx=="+x);
                layoutParams.x = x;
                layoutParams.y = y;    
                updateWindowLayout(false);
            }
            logoView.setBackgroundResource(getDrawableId("anzhi_back_float_ed"));
            }
            
            return true ;
        }
        case MotionEvent.ACTION_UP:{
             // On release the window snaps to the nearer side, x 0 or the screen width, and the
             // new position is saved.
             layoutParams.x=layoutParams.x<=getScreenWidth()/2?0:getScreenWidth();       
             updateWindowLayout(true);
             if(menuPopup.isShowing()){
                 logoView.setBackgroundResource(getDrawableId("anzhi_back_float_ed"));
             }else{
                 logoView.setBackgroundResource(getDrawableId("anzhi_back_float_norma"));
             }
            
            
            x = 0;
            y = 0;
            // Squared distance from the down position decides whether the gesture was a tap. Only
            // a tap that never became a drag toggles the menu.
            if(layoutParams.x<getScreenWidth()/2){
                x=((int) event.getRawX() - floatLayout.getWidth() / 2)-downX;    // event返回相对于屏幕的坐标事件
            }else{
                x=(int) event.getRawX() + floatLayout.getWidth() / 2-downX;
            }
            y = (int) event.getRawY() - floatLayout.getMeasuredHeight()/ 2 - barHeight-downY;     // 更新浮动窗口位置参数
            x=x*x;         
            y=y*y;
            // The menu toggles only after the layout config has loaded. Otherwise a toast asks for
            // a restart.
            if(AnzhiUserCenter.getInstance().isGetlayoutCfg()){
                if(x + y<isoutsize&&!Move){
                    int[] location = new int[2];
                    logoView.getLocationInWindow(location);
                    int logoX = location[0];
                    int logoY = location[1];
                    if(!menuPopup.isShowing()){
                        expandMenu();
                    }else{
                        collapseMenu();
                    }
                    
                }
             }else{
                 Toast.makeText(context, "未连接服务器，请重启应用", Toast.LENGTH_SHORT).show();
             }
         return true;
        }
        }
        return true;
    
    }
    /**
     *  更新View位置
     */
    private void updateWindowLayout(boolean save) {
        windowManager.updateViewLayout(floatLayout,layoutParams);
        if(save){
            // Preference writes run on a pool thread. Only ACTION_UP passes save as true, so moves
            // are not stored mid-drag.
            ThreadPools.getCachedPool().execute(new SavePositionTask(this));
           
        }
       
    }

}
