/*
 * Parses a GET response body into cls with Gson. A JsonParseException, or a null result such as
 * Gson gives for a null body, goes to onError, and any other object goes to onSuccess.
 * ServerApi.getTyped pairs it with ErrorListener.
 */
package com.bellemex.drive;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.bellemex.callback.ResultCallback;

final class GsonResponseListener<T> implements Response.Listener<String> {
    final ResultCallback<T> listener;
    final Class<T> cls;
    GsonResponseListener(Class<T> cls, ResultCallback<T> listener) {
        this.cls = cls;
        this.listener = listener;
    }

    @Override
    public final void onResponse(String json) {
        T t;
        try {
            t = new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            listener.onError(e);
            return;
        }
        if (t != null) {
            listener.onSuccess(t);
        } else {
            listener.onError(new Exception("null"));
        }
    }
}
