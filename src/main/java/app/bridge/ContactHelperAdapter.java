/*
 * Exposes the contact cache and the location manager through the SDK's contact helper interface.
 * Name lookups are read from the cache and either returned directly or handed to the caller's
 * callback. Location lookups go to the location manager. syncContacts refills the cache from the
 * system contacts, so name lookups return whatever was loaded last.
 */
package app.bridge;

import com.belrezo.jalrezo.sdk.abstracts.data.ContactHelper;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.tools.LocationManager;

import app.secret.cache.ContactCache;

public class ContactHelperAdapter implements ContactHelper {

    public ContactCache contactRepository;
    public LocationManager locationManager;

    public ContactHelperAdapter(ContactCache contactRepository, LocationManager locationManager) {
        this.contactRepository = contactRepository;
        this.locationManager = locationManager;
    }

    @Override
    public void getContactNameByNumberAsync(final String displayNumber, final Callback callback) {
        String result = contactRepository.getDisplayNameByNumber(displayNumber);
        SecretNumberCallback.onSucceedCallback(new SecretNumberCallback<String>() {
            @Override
            public void onFailure(String error) {
                callback.onFailed(error);
            }

            @Override
            public void onSuccess(String result) {
                callback.onResult(result);
            }
        }, result);
    }

    @Override
    public String getContactNameByNumberSync(String displayNumber) {
        return contactRepository.getDisplayNameByNumber(displayNumber);
    }

    @Override
    public String getContactNameByNumberSync(String displayNumber, String defaultValue) {
        // The caller's defaultValue is passed through to the cache, which decides when it is
        // returned in place of a name.
        return contactRepository.getDisplayNameOrDefault(displayNumber, defaultValue);
    }

    @Override
    public void getLocationByNumberAsync(String showNumber, final Callback callback) {
        // With no callback there would be nowhere to deliver the result, so the query is not
        // started at all.
        if (null != callback) {
            locationManager.queryLocation(showNumber, new SecretNumberCallback<String>() {
                @Override
                public void onFailure(String error) {
                    callback.onFailed(error);
                }

                @Override
                public void onSuccess(String result) {
                    callback.onResult(result);
                }
            });
        }
    }

    @Override
    public String getLocationByNumberSync(String showNumber) {
        return locationManager.lookupLocation(showNumber);
    }

    @Override
    public void syncContacts() {
        // Reloads the cache that every name lookup above reads from.
        contactRepository.loadSystemContacts();
    }

}
