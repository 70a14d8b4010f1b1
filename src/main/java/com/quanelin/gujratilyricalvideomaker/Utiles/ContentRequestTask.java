/*
 * Builds a request URL from a decrypted prefix, the given base URL and an id, then queues a Volley
 * GET through AppController from the background thread. The task finishes as soon as the request
 * is queued, so onPostExecute runs before any reply arrives; a successful reply is discarded, and
 * a failure only sets response to an empty string.
 */
package com.quanelin.gujratilyricalvideomaker.Utiles;

import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONObject;

public class ContentRequestTask extends AsyncTask<Void, Void, Void> {
    String baseUrl;
    String response;
    String contentId;

    public ContentRequestTask(String id, String url){
        this.contentId = id;
        this.baseUrl = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Stays empty if decryption fails, which leaves the URL as just baseUrl plus the id.
        String decriptedKey = "";
        try {
            String encrptedKey = "2L6fOBHX2qwf2AVEqDl3RRObXc53E/0Lc3I1Q+svrqSHs6C3gcxo1lereNc1V5bjgpw5L/nfoaeP\n" +
                    "    J7cf8MDPpw==";
            decriptedKey = AppUtils.decryptBase64Aes(encrptedKey, AppUtils.decryptKey);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // baseUrl is expected to already carry a query string, since the id is joined with '&':
        // for base 'list.php?c=2' and id '7' the part after the prefix is 'list.php?c=2&id=7'.
        String loadDataUrl = decriptedKey + this.baseUrl +"&id="+contentId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                loadDataUrl, (JSONObject) null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                response = "";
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
