/*
 * Builds and sends a multipart/form-data POST by hand over HttpURLConnection: text parts first,
 * then each file part, then the closing boundary. The target is the test API base plus uploadphoto
 * when DeviceUtil.testMode is set, and a fixed upload URL otherwise. The appkey header comes from
 * AnzhiUserCenter's CP info. On HTTP 200 the whole reply body is read and returned as a String.
 * Any other status returns null, and a finally block disconnects the connection once it is open.
 */
package com.priravan.usercenter.sdk.network;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class PhotoUploader {
	public static Object uploadPhoto(Map textMap, Map fileMap) throws IOException {
		// define the boundary for sending data
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--";
		String LINEND = "\r\n";
		String MULITPART_FROM_DATA = "multipart/form-data";
		String CHARSET = "UTF-8";

		URL uri = new URL(DeviceUtil.testMode ? DeviceUtil.getSdkApiUrl() + "uploadphoto"
				: "http://upload.example/web/api/sdk/1/uploadphoto");

		HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
		// Five-second limits apply to connecting and to reading the reply.
		conn.setConnectTimeout(5 * 1000);
		conn.setReadTimeout(5 * 1000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("connection", "keep-alive");

		conn.setRequestProperty("Charsert", "UTF-8");
		conn.addRequestProperty("appkey", AnzhiUserCenter.getInstance().getCPInfo()
				.getAppKey());
		// The boundary in this header must equal the one written between parts, or the server
		// cannot split the body.
		conn.setRequestProperty("Content-Type", MULITPART_FROM_DATA + ";boundary=" + BOUNDARY);

		// MIME format
		StringBuilder sb = new StringBuilder();
		// Each text entry becomes one part: a delimiter line, headers, a blank line, the value and
		// a CRLF. Keys and values are cast to String, so any other type throws ClassCastException.
		Iterator iter = textMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String inputName = (String) entry.getKey();
			String inputValue = (String) entry.getValue();
			sb.append(PREFIX);
			sb.append(BOUNDARY);
			sb.append(LINEND);
			sb.append("Content-Disposition: form-data; name=\"" + inputName + "\"" + LINEND);
			sb.append("Content-Type: text/plain; charset=" + CHARSET + LINEND);
			sb.append("Content-Transfer-Encoding: 8bit" + LINEND);
			sb.append(LINEND);
			sb.append(inputValue);
			sb.append(LINEND);
		}

		try {
		DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
		try {
		// send textMap
		outStream.write(sb.toString().getBytes(CHARSET));

		// send fileMap
		if (fileMap != null) {
			iter = fileMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String inputName = (String) entry.getKey();

				// Every file part is sent with the literal filename null, so only the field name
				// tells the files apart.
				String filename = "null";

				sb.setLength(0);
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINEND);
				sb.append("Content-Disposition: form-data; name=\"" + inputName + "\"; filename=\"" + filename + "\"" + LINEND);
				sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
				sb.append(LINEND);
				outStream.write(sb.toString().getBytes(CHARSET));

				// File values must be ByteArrayOutputStream instances; the whole buffer of each is
				// copied into the request.
				ByteArrayOutputStream outputbToByte = (ByteArrayOutputStream) entry.getValue();
				outStream.write(outputbToByte.toByteArray());
				outStream.write(LINEND.getBytes(CHARSET));
			}
		}

		// The closing delimiter is the boundary followed by two dashes; without it the multipart
		// body is incomplete.
		byte[] endData = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes(CHARSET);
		outStream.write(endData);
		outStream.flush();
		} finally {
			outStream.close();
		}

		if (200 == conn.getResponseCode()) {

			InputStream is = conn.getInputStream();
			ByteArrayOutputStream outputArray = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int size = 0;
			try {
			while ((size = is.read(buff)) != -1) {
				outputArray.write(buff, 0, size);
			}
			} finally {
				is.close();
			}

			// The reply is decoded with the platform default charset, not the UTF-8 used for the
			// request.
			String result = new String(outputArray.toByteArray());
			Logger.error("MultipartUploader", result);
			return result;
		}
		Logger.error("MultipartUploader", "upload header fail!");
		return null;
		} finally {
			conn.disconnect();
		}
	}
}
