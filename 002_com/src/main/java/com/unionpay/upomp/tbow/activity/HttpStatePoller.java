/*
 * Polls the activity's HTTPS state every 100 ms while isMessageRuning is true. States 2, 3 and 4
 * each post a message with the same what code to myUI_Handler and clear the flag, which ends the
 * loop; other states keep it polling. Exceptions are printed and polling goes on.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Message;

final class HttpStatePoller implements Runnable
{
	private NetConnectActivity Activity;

	HttpStatePoller(NetConnectActivity simpleNetHelper)
	{
		Activity = simpleNetHelper;
	}

	public final void run()
	{
		while (Activity.isMessageRuning)
		{
			try
			{
				if (Activity.httpsUtils.getHttpsState() == 2)
				{
					Activity.isMessageRuning = false;
					
					Message message = new Message();
					message.what = 2;
					Activity.myUI_Handler.sendMessage(message);
				}
				else if (Activity.httpsUtils.getHttpsState() == 3)
				{
					Message message = new Message();
					message.what = 3;
					Activity.myUI_Handler.sendMessage(message);
					Activity.isMessageRuning = false;
				}
				else if (Activity.httpsUtils.getHttpsState() == 4)
				{
					Message message = new Message();
					message.what = 4;
					Activity.myUI_Handler.sendMessage(message);
					Activity.isMessageRuning = false;
				}
				// The sleep also runs after a final state, so the loop exits 100 ms later.
				Thread.sleep(100L);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
