/*
 * Holds a secret-number DTO and turns its list of blacklisted numbers into Blacklist models. The
 * constructor requests the number's blacklist as soon as the DTO is non-null, handing itself to a
 * BlacklistGetListener. loadBlacklist later reads getBlackList() from the same DTO.
 */
package app.secret.cache;

import android.text.TextUtils;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.Blacklist;
import com.syrelia.ixnelor.model.SecretNoDTO;
import com.syrelia.ixnelor.model.greendao.BlacklistName;
import com.syrelia.ixnelor.model.greendao.BlacklistNameDao;
import com.syrelia.ixnelor.tools.BlacklistGetListener;

import java.util.ArrayList;
import java.util.List;

public class BlacklistCache {

    public SecretNoDTO secretNoDto;

    public BlacklistCache(SecretNoDTO secretNoDto) {

        this.secretNoDto = secretNoDto;
        if (secretNoDto != null) {
            SecretNumberRequests.getSecretBlacklist(secretNoDto.getSecretNo(), new BlacklistGetListener(this, null));
        }
    }

    public final void loadBlacklist(SecretNumberCallback<List<Blacklist>> callback) {
        // secretNoDto is dereferenced without a check, so this must not run on a cache built with
        // a null DTO. A null list reports failure with an empty reason.
        List<String> blacklist = secretNoDto.getBlackList();
        if (blacklist == null) {
            SecretNumberCallback.onFailCallback(callback, "");
            return;
        }
        List<Blacklist> models = new ArrayList<>();
        for (String number : blacklist) {

            // Empty entries are skipped. Each remaining number costs one name query and one
            // location query on the calling thread, and a stored name is used only when non-empty.
            if (TextUtils.isEmpty(number)) continue;
            Blacklist blacklist0 = new Blacklist();
            blacklist0.number = number;
            BlacklistName name = SecretNumberManager.getInstance().daoSession.getBlacklistNameDao().queryBuilder()
                    .where(BlacklistNameDao.Properties.Number.eq(number)).unique();
            if (name != null && !TextUtils.isEmpty(name.name))
                blacklist0.name = name.name;
            blacklist0.location = SecretNumberManager.getInstance().queryLocation(blacklist0.number);
            models.add(blacklist0);
        }


        SecretNumberCallback.onSucceedCallback(callback, models);
    }
}
