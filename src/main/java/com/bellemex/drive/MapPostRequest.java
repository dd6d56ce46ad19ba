/*
 * Sends a Volley string POST whose form fields come from the map passed in; getParams returns that
 * same map, which Volley form-encodes into the request body.
 */
package com.bellemex.drive;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

final class MapPostRequest extends StringRequest {
    final Map params;
    MapPostRequest(String url,
                          Response.Listener<String> stringResponseListener,
                          Response.ErrorListener errorListener, Map params) {
        super(Method.POST, url, stringResponseListener, errorListener);
        this.params = params;
    }
    @Override
    protected final Map<String, String> getParams() {
        return params;
    }
}
