/*
 * Fetches the body at a URL on a background thread through Utility.getHtml and parses it as a
 * JSONObject, yielding null when parsing fails.
 */
package kr.raltevia.luxad.android;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonAD extends AsyncTask<String,Void,JSONObject>{
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected JSONObject doInBackground(String... urls) {
		JSONObject result = null;
		try {
        	// Only urls[0] is read; any further arguments are ignored.
        	result = new JSONObject(Utility.getHtml(urls[0]));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
	}
}
