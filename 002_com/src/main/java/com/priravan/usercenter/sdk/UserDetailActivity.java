/*
 * Shows the logged-in user's profile and lets each field be edited. Loading and every server
 * update run as runnables on cachedThreadPool, and onHandlerMessage applies message 0 as a
 * UserInfo to the text fields and message 1 as the avatar bitmap. Edits come from dialogs built
 * here or from child activities started with request code 0, whose result codes 100, 200 and 300
 * carry the nickname, star and QQ. A new avatar passes through the system crop action and is
 * compressed before upload.
 */
package com.priravan.usercenter.sdk;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.database.AreaDatabase;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailActivity extends BaseActivity implements OnClickListener {

	private ImageView headerImage;
	private TextView nickText;
	TextView sexText;
	TextView addressText;
	TextView birthdayText;
	private TextView starText;
	private TextView qqText;
	
	private RelativeLayout nickLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout birthdayLayout;
	private RelativeLayout starLayout;
	private RelativeLayout qqLayout;
	
	/**
	 * May still be null when results arrive, so writes to it are guarded.
	 */
	UserInfo userInfo;

	@Override
	public String getActionTitle() {
		return getString("title_user_info");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// loadHeader uses headerImage, so createView must already have run inside super.onCreate,
		// or this throws NullPointerException.
		loadHeader();
	}

	private void loadHeader() {
		// The cached avatar, if any, is shown rounded at once while the full profile load runs on
		// the pool.
		Bitmap imageHeader = AnzhiUserCenter.getInstance().getImageHeader();
		if(imageHeader!=null){
			headerImage.setImageBitmap(FormValidator.toRoundBitmap(imageHeader));
		}
		cachedThreadPool.execute( new LoadUserDetailRunnable(this) );
	}

	@Override
	public View createView() {
		// Every child is found by resource name, and the avatar and each field row all send their
		// clicks to this activity's onClick.
		View view = View.inflate(this, getLayoutId("anzhi_user_detail"), null);
		headerImage = (ImageView) findViewByName(view,  "img_header");
		headerImage.setOnClickListener(this);
		nickText = (TextView) findViewByName(view,  "txt_nick");
		sexText = (TextView) findViewByName(view,  "txt_sex");
		addressText = (TextView) findViewByName(view,  "txt_address");
		birthdayText = (TextView) findViewByName(view, "txt_birthday");
		starText = (TextView) findViewByName(view,  "txt_star");
		qqText = (TextView) findViewByName(view,  "txt_qq");

		nickLayout = (RelativeLayout) findViewByName(view,  "layout_nick"); 
		nickLayout.setOnClickListener(this);
		
		sexLayout = (RelativeLayout) findViewByName(view,  "layout_sex");
		sexLayout.setOnClickListener(this);
		addressLayout = (RelativeLayout) findViewByName(view,  "layout_address");
		addressLayout.setOnClickListener(this);
		birthdayLayout = (RelativeLayout) findViewByName(view,  "layout_birthday");
		birthdayLayout.setOnClickListener(this);
		starLayout = (RelativeLayout) findViewByName(view,  "layout_star");
		starLayout.setOnClickListener(this);
		qqLayout = (RelativeLayout) findViewByName(view,  "layout_qq");
		qqLayout.setOnClickListener(this);
		return view;
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.error("UserDetailActivity", "detail onActivityResult requestCode = "+requestCode);
		// Request 1 returns a picked image as a URI in data; it goes on to the system crop action,
		// whose result returns as request 2.
		if(requestCode == 1 ){
			if(data == null){
				return;
			}
			 Intent intent = new Intent("com.android.camera.action.CROP");
		      intent.setDataAndType(data.getData(), "image/*");
		      // Crops to a 1:1 square scaled to 180 by 180; return-data true makes the result
		      // arrive as a bitmap in the extras under "data", which request 2 reads.
		      intent.putExtra("crop", "true");
		      intent.putExtra("aspectX", 1);
		      intent.putExtra("aspectY", 1);
		      intent.putExtra("outputX", 180);
		      intent.putExtra("outputY", 180);
		      intent.putExtra("return-data", true);
		      startActivityForResult(intent, 2);
		}else if (requestCode == 2) {
			if(data==null){
				return;
			}
			 Bundle extras = data.getExtras();
			  if (extras != null) { 
				  Bitmap bitmap = (Bitmap) extras.getParcelable("data");
				  if (bitmap == null) {
					  return;
				  }
				  // The rounded copy is shown and cached, while the square original is what gets
				  // compressed and uploaded.
				  Bitmap roundBitmap = FormValidator.toRoundBitmap(bitmap);
				  headerImage.setImageBitmap(roundBitmap); 
				  AnzhiUserCenter.getInstance().setImageHeader(roundBitmap);
				  ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				 // The first try is PNG, which is lossless, so the quality value has no effect on
				 // it.
				 bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
	
				int size =baos.size();
				Logger.error("UserDetailActivity", "bitmap size normal:"+size);
				// Above 51200 bytes the bitmap is re-encoded as JPEG at quality 90, then 80 and so
				// on, with the buffer reset each pass, until it fits; for example a 60000-byte PNG
				// gets a JPEG pass at 90, and if that still exceeds 51200 another at 80. Quality
				// never drops below 0.
				if(size>50*1024){//50kb
					int quality = 100;
					while(size>50*1024){
						quality = quality - 10;
						quality = quality < 0 ? 0 : quality;
						baos.reset();
						bitmap.compress(CompressFormat.JPEG, quality, baos);
						Logger.error("UserDetailActivity", "bitmap size compress:"+baos.toByteArray().length+","+(50*1024f));
						size = baos.toByteArray().length;
					}
				}
				//submit Images now
				cachedThreadPool.execute( new UploadAvatarRunnable(this, baos) );
			} 
        } else if(requestCode == 3) {
        	// Request 3 carries no data; the crop reads the image from getHeadFile, so only
        	// RESULT_OK is checked.
        	if (resultCode != RESULT_OK) {
        		return;
        	}
        	Intent intent = new Intent("com.android.camera.action.CROP");
        	intent.setDataAndType(Uri.fromFile(getHeadFile()), "image/*");
        	intent.putExtra("crop", "true");
        	intent.putExtra("aspectX", 1);
        	intent.putExtra("aspectY", 1);
        	intent.putExtra("outputX", 180);
        	intent.putExtra("outputY", 180);
        	intent.putExtra("return-data", true);
        	startActivityForResult(intent, 2);
        } else if (resultCode == 100) {
        	if (data == null) {
        		return;
        	}
        	String nick = data.getStringExtra("EXTRA_NICK");
        	nickText.setText(nick);
        	if (userInfo != null) {
        	// The cached user is updated only when present; the text view and the server update
        	// proceed either way.
        	userInfo.setNickname(nick);
        	}
        	submitField(0, nick);
        } else if (resultCode == 200) {
        	if (data == null) {
        		return;
        	}
        	String star = data.getStringExtra("EXTRA_STAR");
        	starText.setText(star);
        	submitField(4, star);
        } else if (resultCode == 300) {
        	if (data == null) {
        		return;
        	}
        	String qq = data.getStringExtra("EXTRA_QQ");
        	qqText.setText(qq);
        	submitField(5, qq);
        } 
	}


	public void onClick(View v) {
		// Views are matched by id, so the avatar and each row need distinct ids.
		if (v.getId() == headerImage.getId()) {
			showHeaderDialog();
		} else if (v.getId() == nickLayout.getId()) {
			Intent intent = new Intent();
			if (nickText.getText() != null) {
			// Pre-fills the editor with the current nickname; the QQ branch does the same under
			// the key "QQ".
			intent.putExtra("nick", nickText.getText());
			}
			intent.setClass(this, UpdateNickActivity.class);
			startActivityForResult(intent, 0);
		} else if (v.getId() == sexLayout.getId()) {
			showSexDialog();
		} else if (v.getId() == addressLayout.getId()) {			
			showAddressDialog();
		} else if (v.getId() == birthdayLayout.getId()) {
			showBirthdayDialog();
		} else if (v.getId() == starLayout.getId()) {
			Intent intent = new Intent(this, UpdateStarActivity.class);
			startActivityForResult(intent, 0);
		} else if (v.getId() == qqLayout.getId()) {
			Intent intent = new Intent();
			if (qqText.getText() != null) {
			intent.putExtra("QQ", qqText.getText());
			}
			intent.setClass(this, UpdateQQActivity.class);
			startActivityForResult(intent, 0);
		}
	}
	
	
	
	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case 0:
			UserInfo temp = (UserInfo)msg.obj;
			nickText.setText(temp.getNickname());
			String sex = "";
			// Sex code 1 shows the male label, 2 the female label, and any other code an empty
			// label.
			if (temp.getSex() == 1) {
				sex = "男";
			} else if (temp.getSex() == 2) {
				sex = "女";
			}
			sexText.setText(sex);
			addressText.setText(temp.getAddress());
			birthdayText.setText(temp.getBirthday());
			starText.setText(temp.getStar());
			// The QQ text is filled from getMsn.
			qqText.setText(temp.getMsn());
			break;
		case 1:
			headerImage.setImageBitmap(FormValidator.toRoundBitmap((Bitmap)msg.obj));
			break;
			
		}

	}

    final File getHeadFile(){
        File sdcardDir;            
        // When external storage is mounted, the file lives in a ucenter_cache folder there; mkdir
        // leaves an existing folder as it is.
        boolean sdcardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        String filename = "ucenter_head.jpg";

        if(sdcardExist)

        {
                sdcardDir = new File(Environment.getExternalStorageDirectory(),"ucenter_cache");
                sdcardDir.mkdir();
                return new File(sdcardDir,filename);
        }
        else
        {
                return new File("");
        }

    }

	private void showHeaderDialog() {

		Builder builder = new Builder(this);

		builder.setTitle(getStringId("header_dialog_title_head"));
		builder.setNeutralButton(getString("open_camera"), new CameraClickListener(this));
		builder.setNegativeButton(getString("open_pic"), new PickAvatarClickListener(this));
		builder.show();

	}

	private void showSexDialog() {

		Builder builder = new Builder(this);
		builder.setTitle(getStringId("header_dialog_title"));
		builder.setNeutralButton("男", new MaleGenderClickListener(this));
		builder.setNegativeButton("女", new FemaleGenderClickListener(this));
		builder.show();
	}

	private void showBirthdayDialog() {
		Builder dialog = new Builder(this);
		View contentView = View.inflate(this, getLayoutId("anzhi_birthday_dialog"), null);
		Button ok = (Button) findViewByName(contentView,  "btn_ok");
		DatePicker datepicker = (DatePicker) findViewByName(contentView,  "datepicker_dp");
		// Defaults used when the birthday text is empty.
		int year  = 2014;
		int month = 1;
		int day   = 1;
		CharSequence date = birthdayText.getText();
		if(date != null && !date.equals("")) {
			// The text must read year-month-day with '-' separators and months counted from 1;
			// DatePicker.init counts months from 0, hence month-1, so month 1 becomes 0.
			String[] ymd = date.toString().split("-");
			year  = Integer.valueOf(ymd[0]);
			month = Integer.valueOf(ymd[1]);
			day   = Integer.valueOf(ymd[2]);
		}
		
		// If init throws, as for an out-of-range date, the picker keeps its own date and the
		// dialog still opens.
		try {
		    datepicker.init(year, month-1, day, null);
		} catch (Exception e){
		    Logger.debug("", "");
		}
		
		AlertDialog create = dialog.create();
		// The listener receives the picker and the created dialog so it can reach both; btn_ok in
		// the custom layout is the only confirm control.
		ok.setOnClickListener(new DateConfirmClickListener(this, datepicker, create));
		
		create.setView(contentView);
		create.show();
    }

	private void showAddressDialog() {
		StringBuilder addressBuilder = new StringBuilder();
	
		AreaDatabase db = new AreaDatabase(this);

		// Column 0 of each province row is its display name; the full rows go to the listener
		// together with the open database for the next level.
		String[][] provinceInfos = db.getProvinces();

		if (provinceInfos != null) {
		    String[] provinces = new String[provinceInfos.length];
		    for (int i = 0; i < provinceInfos.length; i++) {
		        provinces[i] = provinceInfos[i][0];
		    }
		    
		         Builder builder = new Builder(this);
		         builder.setItems(provinces,  new CascadeSelectClickListener(this, addressBuilder, provinceInfos, db));
		             
		         builder.show();		    
		}
	}
	
    final void showAddressOptions(StringBuilder addressBuilder, AreaDatabase db, String[][] codes) {
        // A null list shows no dialog, which ends the chain without saving.
        if (codes == null) {
            return;
        }
	    String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            names[i] = codes[i][0];
        }
        Builder builder = new Builder(this);
        builder.setItems(names, new ChoiceClickListener(this, addressBuilder, codes));
        builder.show();

	}
	
	void showOptionsThenSave(StringBuilder addressBuilder, String[] subAreaInfos) {
        if (subAreaInfos != null) {
            Builder builder = new Builder(this);
            builder.setItems(subAreaInfos, new SelectItemClickListener(this, addressBuilder, subAreaInfos));
            builder.show();
        } else {
            addressText.setText(addressBuilder.toString());
        }
        // Runs in both branches, so the address is submitted as it stands now, before any choice
        // from the dialog just shown.
        submitField(2, addressBuilder.toString());
	}
	
	/**
	 * Field codes used here are 0 nickname, 2 address, 4 star and 5 QQ; the update runs on the
	 * pool, so this returns at once.
	 */
	void submitField(int requestField, String requestFieldString) {
		cachedThreadPool.execute( new UpdateUserFieldRunnable(this, requestField, requestFieldString) );
	}

	/**
	 * Builds a head holding the app key, version "1.0", sign and time, and a body whose msg holds
	 * the session token and the same time string. A JSONException is only logged, and whatever was
	 * built by then is returned.
	 */
	final String buildRequestJson() {
		JSONObject root = new JSONObject();
		JSONObject head;
		try {
			head = new JSONObject();
			head.put("appkey", AnzhiUserCenter.getInstance().getCPInfo().getAppKey());
			head.put("version", "1.0");
			head.put("sign", "");
			String time = currentTimeStamp();
			head.put("time", time);

			root.put("head", head);
			JSONObject body = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
			msg.put("time", time);
			body.put("msg", msg);
			body.put("ext", new JSONObject());
			root.put("body", body);
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return root.toString();
	}
	
	/**
	 * Formats with the device's default time zone and locale.
	 */
	private String currentTimeStamp(){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmsss");
		return format.format(new Date(System.currentTimeMillis()));
	}
	
}
