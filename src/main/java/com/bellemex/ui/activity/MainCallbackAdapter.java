/*
 * Gives MainActivity a BaseCallback whose onDone does nothing, for callers that require one.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.BaseCallback;

final class MainCallbackAdapter
    implements BaseCallback
{

    MainCallbackAdapter(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void onDone()
    {
    }

    final MainActivity activity;
}
