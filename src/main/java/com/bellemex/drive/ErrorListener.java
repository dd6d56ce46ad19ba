/*
 * Forwards a Volley request failure unchanged to the result callback's onError; ServerApi.getTyped
 * pairs it with GsonResponseListener for its GET calls.
 */
package com.bellemex.drive;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bellemex.callback.ResultCallback;

final class ErrorListener<T> implements Response.ErrorListener {
    final ResultCallback<T> listener;
    ErrorListener(ResultCallback<T> listener) {
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        listener.onError(error);
    }
}
