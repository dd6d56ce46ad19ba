package com.bellemex.ui.fragment;

import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.MyCodeResponse;
import com.bellemex.util.ConfigStore;

/**
 * Stores the code from the server in the fragment and in ConfigStore, so later launches skip the
 * request.
 */
final class MyCodeCallback implements ResultCallback {
    final HomeFragment homeFragment;

    MyCodeCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Errors are dropped, so the stored code stays empty and the next launch asks again.
     */
    public void onError(Exception e) {
    }

    public void onSuccess(Object reuslt) {
        MyCodeResponse response = (MyCodeResponse) reuslt;
        int code = response.getResult();
        // Result 0 means success; any other result stores nothing.
        if (code == 0) {
            String mcode = response.getmCode();
            this.homeFragment.mCode = mcode;
            ConfigStore.putConfig("mCode",
                    this.homeFragment.mCode);
        } else {
            code = response.getResult();

        }
    }
}
