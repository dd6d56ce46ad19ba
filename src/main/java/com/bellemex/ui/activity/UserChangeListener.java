package com.bellemex.ui.activity;

import com.bellemex.ui.view.OnUserChangedListener;
import com.bellemex.util.AppUtils;

/**
 * Shows the hint view only when the changed user differs from the current user.
 */
final class UserChangeListener
    implements OnUserChangedListener
{

    UserChangeListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void onUserChanged(String s)
    {
        if(s.equals(AppUtils.getCurrentUser(activity)))
        {
            ((MainActivity)activity).hintView.setVisibility(8);
            return;
        } else
        {
            ((MainActivity)activity).hintView.setVisibility(0);
            return;
        }
    }

    final MainActivity activity;
}
