/*
 * Turns a POST response body into an instance of cls with Gson and reports one of two outcomes to
 * the callback. The object goes to onSuccess; a JsonParseException or a null result goes to
 * onError. ServerApi.postForm pairs it with PostErrorListener.
 */
package com.bellemex.drive;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.bellemex.callback.ResultCallback;

final class GsonPostResponseListener<T> implements Response.Listener<String> {
    final ResultCallback<T> listener;
    final Class<T> cls;
    GsonPostResponseListener(Class<T> cls, ResultCallback<T> listener) {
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
