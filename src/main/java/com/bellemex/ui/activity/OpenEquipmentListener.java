/*
 * Switches from MainActivity to EquipmentActivity on click.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

final class OpenEquipmentListener
    implements android.view.View.OnClickListener
{

    OpenEquipmentListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, EquipmentActivity.class);
        activity.startActivity(intent);
        // Finishing after startActivity drops MainActivity from the back stack, so pressing back
        // does not return to it.
        activity.finish();
    }

    final MainActivity activity;
}
