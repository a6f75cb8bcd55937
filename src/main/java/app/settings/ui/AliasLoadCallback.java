/*
 * Receives the loaded aliases for the alias screen. On success it replaces the activity's alias
 * list and refreshes the screen. On failure it hides loading, closes the screen and shows a toast.
 */
package app.settings.ui;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.model.SlotAlias;
import com.syrelia.ixnelor.ui.setting.IxnelorAliasActivity;

import java.util.Arrays;

public class AliasLoadCallback extends SecretNumberCallback {

    public final IxnelorAliasActivity activity;

    public AliasLoadCallback(IxnelorAliasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        SlotAlias slotAlias = (SlotAlias) object;
        activity.hideLoading();
        // The alias string is split on commas, so "a,b,c" becomes three entries. Arrays.asList
        // returns a fixed-size list.
        activity.aliases = Arrays.asList(slotAlias.getSlotAlias().split(","));
        activity.notifyUpdate();
    }

    @Override
    public void onFailure(String message) {
        activity.hideLoading();
        // On failure the screen is closed rather than left empty.
        activity.finish();
        activity.toast("加载失败");
    }

}
