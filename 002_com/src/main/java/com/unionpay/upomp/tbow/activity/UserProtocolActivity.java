/*
 * Shows a text screen filled from the raw resource named readme, which is read completely into
 * memory in 1024-byte chunks and then decoded as UTF-8. If any step fails, a toast from TextAll is
 * shown and the text view is set to an empty string.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.TextAll;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class UserProtocolActivity extends NetConnectActivity 
{
	private TextView contentText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_userprotocal"));		
		
		contentText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_content"));
		
		String content="";
		InputStream is;
		try 
		{
			 is = getResources().openRawResource(MyBaseActivity.getResourceId("raw", "readme"));
			byte[] buffer = new byte[1024]; 
	        ByteArrayOutputStream output = new ByteArrayOutputStream();
	        
	        int count=0; 
	        // read returns -1 at the end of the stream, and count tells how many bytes of the
	        // buffer were actually filled.
	        while((count=is.read (buffer))!=-1)//-1 for the end of inputstream
	        { 
	        	output.write(buffer,0, count); 
	        } 
	        
	        // Decoding happens once, after all bytes are collected, so a multi-byte UTF-8
	        // character split across two chunks still decodes correctly.
	        content = new String (output.toByteArray(),"UTF-8");//readme is decoded as UTF-8
	        
	        output.close();
			is.close();
		}
		catch (Exception e) 
		{
			ToastInfoDES3(TextAll.ToastInfoText[45]);
			e.printStackTrace();
		}
		
		// Runs after the catch, so on failure the view still gets the initial empty content.
		contentText.setText(content);
	}
	
	@Override
	public void onMyBackPressed() 
	{
		super.onMyBackPressed();
	}

	
}
