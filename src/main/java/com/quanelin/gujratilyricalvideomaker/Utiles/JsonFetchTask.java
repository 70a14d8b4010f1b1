/*
 * Fetches a JSON object with a Volley GET queued through AppController and reports its text to a
 * StringCallback. doInBackground only queues the request and returns at once, so the result
 * arrives later through the Volley listeners rather than through onPostExecute.
 */
package com.quanelin.gujratilyricalvideomaker.Utiles;

import android.app.Activity;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class JsonFetchTask extends AsyncTask<Void, Void, Void> {
    StringCallback listener;
    String responseText = "";
    String url;

    public JsonFetchTask(Activity act, String dataUrl, StringCallback callback){
        this.url = dataUrl;
        this.listener = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                this.url, (JSONObject) null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // On success the callback gets the object serialized back to JSON text,
                        // not the raw response body.
                        responseText = response.toString();
                        listener.onResult(responseText);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                responseText = "";
                // Every kind of failure, whether network, HTTP status or an unparsable body,
                // yields the empty string; the callback must not be null.
                listener.onResult(responseText);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                "json_array_req");

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

}
