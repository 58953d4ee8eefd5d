/*
 * Binds a list of gift bags to rows and handles claiming them; each row shows an icon, name, end
 * time, the remaining count with a percentage bar, and an action label. Tapping the action area
 * does one of three things: it starts an asynchronous claim task when the target app is installed,
 * opens a download dialog when it isn't, or copies an already obtained activation key to the
 * clipboard. The dialog stores the chosen gift in info, downloadapp records its id in giftId, and
 * a later obtainGift call with the installed package claims that gift. GetGiftBagTask writes
 * results back into the list items, retries when the server asks, and refreshes the rows through
 * notifyDataSetChanged.
 */
package com.priravan.usercenter.sdk.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.market.protocol.GetGiftBagProtocol;
import com.priravan.usercenter.market.utils.AppManager;
import com.priravan.usercenter.sdk.BaseActivity;
import com.priravan.usercenter.sdk.GiftDetailsActivity;
import com.priravan.usercenter.sdk.control.UcdownloadMessage;
import com.priravan.usercenter.sdk.item.GiftHolder;
import com.priravan.usercenter.sdk.item.GiftbagInfo;
import com.priravan.usercenter.sdk.util.AsyncImageLoader;
import com.priravan.usercenter.sdk.util.DrawableUtil;
import com.priravan.usercenter.sdk.util.ImageLoadCallback;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.StyleUtil;
import com.priravan.usercenter.sdk.util.DeviceUtil;

import java.text.NumberFormat;
import java.util.List;

public class GiftAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
    private static final String TAG = "GiftAdapter";
    /**
     * When false, the list shows at most five rows regardless of the list size.
     */
    private boolean isMore ;
    private List<GiftbagInfo> list;
    private BaseActivity mContext;
    /**
     * Gift chosen in the download dialog. It is cleared on cancel and at the end of most claim
     * results, and obtainGift does nothing while it is null.
     */
    private GiftbagInfo info;
    private AsyncImageLoader mImageLoader = new AsyncImageLoader();
    private ProgressBar proBar;
    /**
     * Adapter-wide count; each GetGiftBagTask carries its own retry count for its gift.
     */
    private int requestCount;//记录再次请求领取次数

    private View downDialogView;
    private Dialog downDialog;

    /**
     * Id of the gift whose app download was started; obtainGift matches list items against it.
     */
    private Long giftId;

    public GiftAdapter(List<GiftbagInfo> list, BaseActivity context, boolean isMore){
        this.list = list;
        this.mContext = context;
        this.isMore = isMore;
    }

    @Override
    public int getCount() {
        // Example: with eight gifts and isMore false the count is 5; with three gifts it is 3.
        int size = list.size();
        if(!isMore){
            return size<=5?size:5;
        }else{
            return size;
        }
    }

    @Override
    public Object getItem(int postion) {
        return list.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    /**
     * 清除图片内存缓存
     */
    public void clearImageCache(){
        mImageLoader.clearCache();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GiftHolder hold;
        if (convertView == null) {
            // Rows are inflated once and their views cached in a GiftHolder set as the tag, so
            // recycled rows skip the lookups.
            convertView = View.inflate(mContext, DrawableUtil.getLayoutId("azuc_gift_item", mContext), null);
            hold = new GiftHolder(mContext);
            hold.setIv_icon((ImageView) DrawableUtil.findViewByName(convertView, "gift_icon", mContext));
            hold.setTv_name((TextView) DrawableUtil.findViewByName(convertView, "gift_title", mContext));
            hold.setTv_validity((TextView) DrawableUtil.findViewByName(convertView, "gift_num", mContext));
            hold.setTv_num((TextView) DrawableUtil.findViewByName(convertView, "gift_num", mContext));
            hold.setTv_state((TextView) DrawableUtil.findViewByName(convertView, "tv_get_gift", mContext));
            hold.setTv_validity((TextView) DrawableUtil.findViewByName(convertView, "gift_validity", mContext));
            hold.setProgressBar((ProgressBar) DrawableUtil.findViewByName(convertView, "gift_bar", mContext));
            StyleUtil.setStyleProgressBarHorizen(hold.getProgressBar(), mContext);
            hold.setLay_getgift((LinearLayout) DrawableUtil.findViewByName(convertView, "get_gift_ly", mContext));
            hold.setIv_user((ImageView) DrawableUtil.findViewByName(convertView, "iv_get_gift", mContext));
            StyleUtil.setUseImageStyle(hold.getIv_user(), mContext);
            hold.getProgressBar().setMax(100);
            convertView.setTag(hold);
        }
        else {
            hold = (GiftHolder) convertView.getTag();
        }
        GiftbagInfo item = list.get(position);
        // The icon URL is stored as the ImageView tag so that a late callback for a recycled row
        // is ignored unless the row still shows that same URL.
        hold.getIv_icon().setTag(item.getGiftIcon());
        // A cached drawable is returned directly; otherwise the callback sets the image later,
        // falling back to the azuc_rec drawable when loading gave null.
        Drawable iconDra = mImageLoader.loadImage(list.get(position).getGiftIcon(),
                new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(Drawable drawable, String imageUrl) {
                        if(hold.getIv_icon().getTag() != null &&
                                hold.getIv_icon().getTag().equals(imageUrl)){
                            if(drawable!=null){
                                hold.getIv_icon().setImageDrawable(drawable);
                            }else{
                                hold.getIv_icon().setImageResource(mContext.getDrawableId("azuc_rec"));
                            }
                        }
                    }
                });
        if(iconDra!=null){
            hold.getIv_icon().setImageDrawable(iconDra);
        }
        hold.getTv_name().setText(list.get(position).getGiftName());
        hold.getTv_validity().setText(new StringBuilder("截止时间："+list.get(position).getEndtime_st()).toString());
        hold.getTv_num().setText(Html.fromHtml(String.format("剩余：<font color=\"#00c0a8\">%s</font>/<font color=\"#a6a6a6\">%s</font>",
                list.get(position).getRemainNumber(), list.get(position).getAllNumber())));

        // An item whose text equals the obtained string is shown with the use string instead; both
        // states let the key be copied.
        hold.getTv_state().setText(list.get(position).getGift_txt());
        if(list.get(position).getGift_txt().equals(mContext.getString("azuc_gift_obtained"))){
            hold.getTv_state().setText(mContext.getString("azuc_gift_use"));
        }

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        // Remaining as a whole percentage, formatted with no fraction digits so Integer.parseInt
        // accepts it; e.g. 37 of 120 gives 30.83 and then "31". A total of zero yields "0" instead
        // of dividing by zero.
        String result = list.get(position).getAllNumber() == 0 ? "0"
                : numberFormat.format(list.get(position).getRemainNumber() / (float) list.get(position).getAllNumber() * 100);
        hold.getProgressBar().setProgress(Integer.parseInt(result));

        // Captured so the click handler can change this row's label to the obtaining text while
        // the task runs.
        final TextView tv = hold.getTv_state();
        hold.getLay_getgift().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!DeviceUtil.isNetworkAvailable(mContext)){
                    mContext.showToast(mContext.getString("azuc_network_error"), Toast.LENGTH_SHORT);
                    return ;
                }
                // The item is read again by position at click time; the claim branch and the copy
                // branch are checked one after the other against its text.
                final GiftbagInfo info = list.get(position);
                if(info.getGift_txt().equals(mContext.getString("azuc_gift_obtain"))){
                    boolean installed = AppManager.getInstance(mContext).isInstalled(info.getPackagename());
                    if(installed){
                        tv.setText(mContext.getString("azuc_gift_obtaining"));
                        // The first argument 1 marks a first request. Flag true makes a login
                        // failure open the login flow rather than only show a toast.
                        new GetGiftBagTask(info,position,true).execute(String.valueOf(1),String.valueOf(info.getGiftId()));
                    }else{
                        showDownloadDialog(info);
                    }
                }
                if(info.getGift_txt().equals(mContext.getString("azuc_gift_obtained"))||
                        info.getGift_txt().equals(mContext.getString("azuc_gift_use"))){
                    mContext.showToast(mContext.getString("azuc_activation_copy"), Toast.LENGTH_SHORT);
                    ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(info.getActivationKey());
                }
            }

        });
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Opens the details screen with FROM_TAG 1 and passes the clicked gift as an extra.
        Intent intent = new Intent(mContext,GiftDetailsActivity.class);
        intent.putExtra("FROM_TAG",1);
        intent.putExtra(GiftDetailsActivity.GIFT_INFO,list.get(position));
        mContext.startActivity(intent);
    }
    /**
     * 领取礼包失败时刷新列表并提示
     */
    public void showObtainFailDialog(String giftName, String state) {
        // Rebinding restores each row's label from its item text, replacing the obtaining text set
        // on click.
        notifyDataSetChanged();
        mContext.showToast(state, Toast.LENGTH_SHORT);
        return;
    }
    public void showDownloadDialog(GiftbagInfo info){
        // Kept for downloadapp, and for obtainGift once the app is installed.
        this.info = info;
        // The dialog view and the dialog are created once and reused for every gift; only info
        // changes between showings.
        if(downDialogView==null){
            initDownDialogView();
        }
        if (downDialog == null) {
            downDialog = new Dialog(mContext,mContext.getStyle("Theme_dialog"));
        }
        downDialog.setCanceledOnTouchOutside(false);
        //去掉默认白色背景
        downDialog.getWindow().setBackgroundDrawableResource(mContext.getDrawableId("nothing"));//去掉Dialog的边框
        // Uses 90 percent of the shorter screen side, so the width is the same in either
        // orientation; e.g. 720 by 1280 gives 648.
        int width = (int) (this.getPortScreenWidth()*0.9);
        downDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Content is set only while the view has no parent, i.e. on the first showing, since a
        // view can belong to only one parent.
        if(downDialogView.getParent()==null){
            downDialog.setContentView(downDialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        downDialog.show();
    }
    public void setList(List<GiftbagInfo> list){
        this.list = list;
    }

    public List<GiftbagInfo> getList(){
        return list;
    }
    /**
     * Returns the smaller of the display's width and height, i.e. the width in portrait.
     */
    public int getPortScreenWidth(){
        WindowManager wm = mContext.getWindowManager();
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int heigh = display.getHeight();
        return Math.min(width, heigh);
    }
    private void initDownDialogView(){
        downDialogView = View.inflate(mContext, mContext.getLayoutId("azuc_download_dialog"), null);
        mContext.findViewByName(downDialogView, "btn_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing info makes a later obtainGift call do nothing for this gift.
                info = null;
                downDialog.dismiss();
            }
        });
        Button confirmBtn = (Button) mContext.findViewByName(downDialogView, "btn_confirm");
        StyleUtil.setStyle(confirmBtn, mContext);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadapp();
                downDialog.dismiss();

            }
        });
    }

    private void downloadapp() {
        if(info == null){
            return;
        }
        // Recorded before the download so that obtainGift can match the installed package to this
        // gift.
        giftId = info.getGiftId();
        downApp(info);
    }


    protected void downApp(GiftbagInfo info) {
        // When that market app package is installed, its details page for the gift's app is opened
        // in a new task; otherwise a download starts through UcdownloadMessage.
        if (AppManager.getInstance(mContext).isInstalled("cn.goapk.market")) {// 已经安装了安智市场
            Intent intent = new Intent();
            intent.setData(Uri.parse("anzhimarket://details?id=" + info.getAppId()+"&flag=1"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 需要添加一个新的task任务
            mContext.startActivity(intent);
        } else {
            mContext.showToast("开始下载:" + info.getAppName(), Toast.LENGTH_SHORT);
            UcdownloadMessage instance = UcdownloadMessage.getInstance(mContext);
            instance.downloadAppByIE(info);
        }
    }

    /**
     * Claims one gift off the UI thread; its arguments are the first-request flag ("1" or "0") and
     * the gift id. The result array holds the status in [0]. For status 1, [2] is the activation
     * key; for 0, [2] is the failure message. For 2, [2] is the retry delay in milliseconds, [3]
     * the retry count, and [4] decides whether [3] resets the count.
     */
    private class GetGiftBagTask extends AsyncTask<String, Void, String[]> {

        /**
         * True when started from a row click, false when started by obtainGift; it only changes
         * how a login failure is handled.
         */
        private boolean flag;
        private int position;
        private GiftbagInfo bag;
        private String codeDesc;
        /**
         * Remaining retries, copied into each retry task so the countdown carries across tasks.
         */
        private int retryCount;

        public GetGiftBagTask(GiftbagInfo bag,int positon,boolean flag){
            this.position = positon;
            this.bag = bag;
            this.flag = flag;
        }

        @Override
        protected String[] doInBackground(String... params) {
            int isFirstRequest = Integer.valueOf(params[0]);
            String giftId = params[1];
            GetGiftBagProtocol req = new GetGiftBagProtocol(mContext,giftId,isFirstRequest);
            int requestCode = req.request();
            // When getresLogin accepts the code, null is returned and codeDesc carries the
            // message; onPostExecute treats null as a login failure.
            if(mContext.getresLogin(requestCode)){
                codeDesc = req.getCodeDesc();
                return null;
            }else{
                return req.getData();
            }
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if(result==null){
                // From obtainGift only a toast is shown, with a default expired-login message when
                // codeDesc is empty. From a click, the login flow starts and the rows are rebound.
                if(!flag){
                    if(TextUtils.isEmpty(codeDesc)){
                        codeDesc = "登录信息已失效，请重新登录";
                    }
                    mContext.showToast(codeDesc, Toast.LENGTH_SHORT);
                }else{
                    mContext.login(codeDesc);
                    GiftAdapter.this.notifyDataSetChanged();
                }
                return;
            }
            if(result==null||result.length<=0){//数据为空
                Logger.error(TAG,"获取礼包失败----");
                GiftAdapter.this.showObtainFailDialog(bag.getGiftName(),"领取失败");
            }else {
                int obtainStatus = Integer.valueOf(result[0]);
                String giftStatus = result[1];
                switch (obtainStatus) {

                    case 1:
                        // Marks the item as obtained and stores its key so that the next tap
                        // copies it.
                        list.get(position).setGift_txt("使用");
                        list.get(position).setActivationKey(result[2]);
                        GiftAdapter.this.notifyDataSetChanged();
                        mContext.showToast(mContext.getString("azuc_gift_obtained_toast"), Toast.LENGTH_SHORT);
                        Logger.error(TAG,"获取礼包成功----");
                        break;
                    case 0:
                        Logger.error(TAG,"获取礼包失败----");
                        String msg = result[2];
                        GiftAdapter.this.showObtainFailDialog(bag.getGiftName(),msg);
                        break;
                    case 2 :
                        Logger.error(TAG,"再次请求获取礼包----");
                        // Example: a first reply with [3] = 3 sets the count to 3. Later replies
                        // with [4] not equal to 1 count down 2, 1, 0, and at 0 the claim stops
                        // with a failure toast, so three retries are made.
                        int isFirstRequest = Integer.valueOf(result[4]);
                        if(isFirstRequest == 1){
                            retryCount = Integer.valueOf(result[3]);
                        }else{
                            retryCount = retryCount - 1;
                        }
                        if(retryCount == 0){
                            mContext.showToast("礼包领取失败，请稍后重试",Toast.LENGTH_SHORT);
                            notifyDataSetChanged();
                            return;
                        }
                        long requestDelayAgain = 0l;
                        // A delay that does not parse falls back to 500 milliseconds.
                        try{
                             requestDelayAgain = Long.valueOf(result[2]);
                        }catch(Exception ex){
                            Logger.logError(TAG,ex);
                            requestDelayAgain = 500l;
                        }
                        // The retry runs after the delay as a new task for the same gift, position
                        // and flag, sent as a non-first request.
                        mContext.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GetGiftBagTask retry = new GetGiftBagTask(bag,position,flag);
                                retry.retryCount = retryCount;
                                retry.execute(String.valueOf(0), String.valueOf(bag.getGiftId()));
                            }
                        },requestDelayAgain);
                        break;
                    default:
                        break;
                }
            }
            // Reached after success, failure and retry scheduling, but not after the login return
            // or the exhausted-retry return above.
            info = null;
        }

    }

    public void obtainGift(String packageName) {
        // The first eight characters are dropped before matching; e.g. package:com.example.app
        // becomes com.example.app.
        packageName = packageName.substring(8);
        if(info == null){
            return;
        }
        // Only the first item matching both that package and the recorded giftId is claimed, with
        // flag false.
        for(GiftbagInfo item : list){
            if(item.getPackagename().equals(packageName) && item.getGiftId() == giftId){
                new GetGiftBagTask(item,list.indexOf(item),false).execute(String.valueOf(1),String.valueOf(giftId));
                return;
            }
        }

    }

    /**
     * Marks the first gift with this id as obtained with the given key and rebinds; does nothing
     * when no id matches.
     */
    public void refreshStatus(long giftId, String activationKey) {
        for(GiftbagInfo item : list){
            if(item.getGiftId() == giftId){
                list.get(list.indexOf(item)).setGift_txt("使用");
                list.get(list.indexOf(item)).setActivationKey(activationKey);
                this.notifyDataSetChanged();
                return;
            }
        }
    }
}
