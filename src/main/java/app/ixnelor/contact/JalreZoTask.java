/*
 * Runnable that starts the foreground JalreZo service for a phone number and then opens a page for
 * that number through the app's navigator.
 */
package app.ixnelor.contact;

import android.net.Uri;
import android.os.Bundle;

import app.common.Navigator;
import app.service.ServiceLauncher;
import com.syrelia.ixnelor.ui.contact.IxnelorContactDetailActivity;
import util.string.StringHelper;

public class JalreZoTask implements Runnable {
    public final IxnelorContactDetailActivity activity;
    public final String phoneNumber;

    public JalreZoTask(IxnelorContactDetailActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("PhoneNumber", phoneNumber);
        bundle.putInt("Action", 1);
        // The service gets the number and an Action value of 1 in its bundle, and it is started
        // before navigation begins.
        ServiceLauncher.startForegroundJalreZoService(activity, bundle);
        // The number is URL-encoded before being appended as the query value, so "+861" becomes
        // "%2B861" and characters like '&' cannot break the query.
        String url = StringHelper.newBuilderFrom("https://portal.example/jalrezo/conversation.html?calleePhoneNumber=").append(Uri.encode(phoneNumber)).toString();
        Navigator.from(activity).navigateTo(url);
    }
}
