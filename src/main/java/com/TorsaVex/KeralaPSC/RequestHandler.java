package com.TorsaVex.KeralaPSC;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestHandler {

	/**
	 * Sends an HTTP GET for requestURL + id and returns the response body. When the server can't
	 * be reached or answers with an error, it returns what it has read, at least an empty string.
	 */
	public String sendGetRequestParam(String requestURL, String id) {
		StringBuilder sb = new StringBuilder();
		try {
			URL url = new URL(requestURL + id);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
					con.getInputStream(), "UTF-8"));
			String s;
			while ((s = bufferedReader.readLine()) != null) {
				sb.append(s).append("\n");
			}
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
