package com.quanelin.gujratilyricalvideomaker.Utiles;

import android.os.AsyncTask;

import d.a.a.p;
import d.a.a.u;
import d.a.a.w.k;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONObject;

/**
 * Builds its address from a decrypted prefix, baseUrl and contentId, then queues a request.
 * Nothing is handed back to a caller.
 */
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
    protected Void doInBackground(Void... onfig) {
        String decriptedKey = "";
        try {
            String encrptedKey = "2L6fOBHX2qwf2AVEqDl3RRObXc53E/0Lc3I1Q+svrqSHs6C3gcxo1lereNc1V5bjgpw5L/nfoaeP\n" +
                    "    J7cf8MDPpw==";
            // If decryption throws, the prefix stays empty and the request still goes out.
            decriptedKey = AppUtils.decryptBase64Aes(encrptedKey, AppUtils.decryptKey);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // contentId is appended unencoded, so it must already be valid in a query string. baseUrl
        // must already hold a query, because "&id=" follows it directly.
        String loadDataUrl = decriptedKey + this.baseUrl +"&id="+contentId;

        k jsonObjReq = new k(0,
                loadDataUrl, null,
                new p.b_2<JSONObject>() {

                    @Override
                    public void a(JSONObject response) {
                    }
                }, new p.a_2() {

            @Override
            public void a(u error) {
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
