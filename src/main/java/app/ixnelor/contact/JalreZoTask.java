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

    public JalreZoTask(IxnelorContactDetailActivity paramActivity, String paramNumber) {
        this.activity = paramActivity;
        this.phoneNumber = paramNumber;
    }

    @Override
    public void run() {
        // The foreground service is started before navigating. Action 1 is passed as given.
        Bundle localBundle = new Bundle();
        localBundle.putString("PhoneNumber", phoneNumber);
        localBundle.putInt("Action", 1);
        ServiceLauncher.startForegroundJalreZoService(activity, localBundle);
        // Uri.encode percent-escapes the number, so "+86 10" becomes "%2B86%2010" and survives as
        // a query value.
        String str = StringHelper.newBuilderFrom("https://portal.example/jalrezo/conversation.html?calleePhoneNumber=").append(Uri.encode(phoneNumber)).toString();
        Navigator.from(activity).navigateTo(str);
    }
}
