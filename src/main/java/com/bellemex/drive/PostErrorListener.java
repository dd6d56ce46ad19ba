/*
 * Passes a failed POST's VolleyError straight to the callback's onError; ServerApi.postForm pairs
 * it with GsonPostResponseListener on each form request.
 */
package com.bellemex.drive;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bellemex.callback.ResultCallback;

final class PostErrorListener<T> implements Response.ErrorListener {
    final ResultCallback<T> listener;
    PostErrorListener(ResultCallback<T> listener) {
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        listener.onError(error);
    }
}
