/*
 * A TimerTask that sends the system message list request on every tick; run ignores the returned
 * code, so any handling of the response lies with the protocol object.
 */
package com.priravan.usercenter.sdk;

import java.util.TimerTask;

import com.priravan.usercenter.sdk.protocol.SysMsgListProtocol;

class MessagePollTask extends TimerTask {
	final private FloatIconControl control;
	private final SysMsgListProtocol request;

	MessagePollTask(FloatIconControl control,SysMsgListProtocol msg) {
		this.control = control;
		this.request = msg;
	}

	@Override
	public void run() {
		request.execute2();
	}
}
