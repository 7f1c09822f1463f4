/*
 * Starts VipActivityK2 from any Context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.personal.ui.activity.VipActivityK2;

/**
 * Opens the VIP screen, where a VIP privilege is bought.
 */
public class VipLauncher {

    public static void openVipPurchase(Context context) {
        Intent intent = new Intent(context, VipActivityK2.class);
        // Starting an activity from an application or service context needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
