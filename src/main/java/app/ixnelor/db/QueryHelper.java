/*
 * Finds, creates and edits entries in the system contacts provider through the application's
 * ContentResolver, and reads all phone numbers grouped by contact. queryOrInsertContact looks a
 * contact up by display name and, if it is missing, creates a raw contact with a name row and a
 * phone row in one batch; otherwise it calls insertContactNumber when that number is not yet on
 * the contact. The aliasDataId it returns is the id of the structured-name data row, which is the
 * id updateContactName expects. Each method quietly returns (null, nothing or an empty map) when a
 * needed permission is not granted, and logs any exception instead of throwing it.
 */
package app.ixnelor.db;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.syrelia.ixnelor.model.ContactData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.common.AppHelper;
import app.common.TLogger;

public class QueryHelper {
	public static final String TAG = "QueryHelper";


	/**
	 * 按联系人名查询联系人，若不存在，则创建联系人
	 *
	 * @param name   联系人名
	 * @param number 联系人号码
	 * @return 含rawContactId、aliasDataId、alias、number的对象，失败返回null
	 */
	public static JSONObject queryOrInsertContact(String name, String number) {
		// Both read and write permission are required even on the lookup path, because that path
		// may go on to insert a number.
		if (ContextCompat.checkSelfPermission(AppHelper.getApplication(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			return null;
		}
		if (ContextCompat.checkSelfPermission(AppHelper.getApplication(), Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			ContentResolver resolver = AppHelper.getApplication().getContentResolver();
			// 查询
			Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
					new String[]{ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data._ID},
					ContactsContract.Data.DATA1 + " = ? and " + ContactsContract.Data.MIMETYPE + " = ?",
					new String[]{name, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE},
					null);
			// -1 marks "not yet known"; these stay -1 only if an exception skips the assignments
			// below, in which case null is returned anyway.
			long aliasDataid = -1;
			long contactId = -1;
			// A null cursor or no matching name row both lead to creating a new contact.
			if (cursor == null || !cursor.moveToFirst()) {
				if (cursor != null) {
					cursor.close();
				}
				// The three inserts run as one batch; the name and phone rows take their
				// RAW_CONTACT_ID by back reference to result 0, the raw contact inserted first, so
				// the order of operations must not change.
				ArrayList<ContentProviderOperation> operations = new ArrayList<>();
				// 先在rawcontacts中创建一条记录, 并返回id
				ContentProviderOperation operation = ContentProviderOperation
						.newInsert(ContactsContract.RawContacts.CONTENT_URI)
						.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
						.build();
				operations.add(operation);

				// 在data中命名
				operation = ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
						.build();
				operations.add(operation);

				// 在data中添加号码
				operation = ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
						.withValue(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
						.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT)
						.build();
				operations.add(operation);

				// Results come back in operation order: result[0] is the new raw contact and
				// result[1] the name row. For example, result URIs ending in /57 and /301 give
				// contactId 57 and aliasDataid 301.
				ContentProviderResult[] result = resolver.applyBatch("com.android.contacts", operations);
				aliasDataid = ContentUris.parseId(result[1].uri);
				contactId = ContentUris.parseId(result[0].uri);
			} else {
				// Only the first matching row is used, so when several contacts share the name,
				// the one the provider returns first wins.
				aliasDataid = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));
				contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
				cursor.close();
				// Checks whether this raw contact already has a phone row with exactly this number
				// string.
				if (aliasDataid != -1 && contactId != -1) {
					cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							new String[]{ContactsContract.Data._ID},
							ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? and " + ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + " = ?",
							new String[]{number, "" + contactId},
							null);
				}
				if (cursor == null || !cursor.moveToFirst()) {
					if (cursor != null) {
						cursor.close();
					}
					// The number is added to the existing contact; a failure there is logged
					// inside insertContactNumber and does not stop the result object from being
					// returned.
					insertContactNumber(contactId, number);
				} else {
					cursor.close();
				}
			}
			// The ids are stored as decimal strings, e.g. "57", not as numbers.
			jsonObject.put("rawContactId", contactId + "");
			jsonObject.put("aliasDataId", aliasDataid + "");
			jsonObject.put("alias", name);
			jsonObject.put("number", number);
			return jsonObject;
		} catch (Exception e) {
			// Any provider or parsing error ends in a log line and a null return.
			TLogger.info(TAG, "queryOrInsertContact fail :" + e.getMessage());
		}
		return null;
	}

	/**
	 * 给联系人增加号码
	 *
	 * @param id     原始联系人id
	 * @param number 联系人号码
	 */
	public static void insertContactNumber(long id, String number) {
		// Adds one phone row, typed as assistant, to an existing raw contact by explicit id;
		// errors are only logged, so callers cannot tell whether the insert succeeded.
		if (ContextCompat.checkSelfPermission(AppHelper.getApplication(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		if (ContextCompat.checkSelfPermission(AppHelper.getApplication(), Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			ContentResolver resolver = AppHelper.getApplication().getContentResolver();
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			// 在data中添加号码
			ContentProviderOperation operation = ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, id)
					.withValue(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
					.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT)
					.build();
			operations.add(operation);
			resolver.applyBatch("com.android.contacts", operations);
		} catch (Exception e) {
			TLogger.info(TAG, "insertContactNumber fail :" + e.getMessage());
		}
	}

	/**
	 * Reads every phone row and groups the numbers by contact lookup key. The map is empty when
	 * read permission is missing, the cursor is null or any exception occurs.
	 */
	public static Map<String, ContactData> querySystemContacts() {
		Map<String, ContactData> resData = new HashMap<>();
		// -1 is PackageManager.PERMISSION_DENIED.
		if (-1 == ContextCompat.checkSelfPermission(AppHelper.getApplication(), Manifest.permission.READ_CONTACTS)) {
			return resData;
		}
		Cursor cursor = null;
		try {
			ContentResolver resolver = AppHelper.getApplication().getContentResolver();
			// 查询
			cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
					ContactsContract.Contacts.LOOKUP_KEY,
					ContactsContract.Contacts.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER
			}, null, null, null);

			if (cursor == null) {
				return resData;
			}
			int pLookup = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
			int pDisplayName = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
			int pNumber = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			String lookupKey, displayName, number;
			// On an empty cursor moveToFirst fails, isAfterLast is then true, and the loop body
			// never runs.
			cursor.moveToFirst();
			ContactData contactData;
			while (!cursor.isAfterLast()) {
				lookupKey = cursor.getString(pLookup);
				displayName = cursor.getString(pDisplayName);
				number = cursor.getString(pNumber);
				// Spaces and hyphens are stripped so formatted variants compare equal, e.g. "138
				// 0013-8000" becomes "13800138000".
				number = number == null ? "" : number.replace(" ", "").replace("-", "");
				if (!TextUtils.isEmpty(number)) {
					// The phone URI yields one row per number, so a contact with several numbers
					// shows up on several rows; the display name is taken from the first row seen.
					contactData = resData.get(lookupKey);
					if (null == contactData) {
						contactData = new ContactData();
						contactData.lookUpKey = lookupKey;
						contactData.displayName = displayName;
					}
					// Repeated numbers are kept once per contact after normalising.
					if (!contactData.phoneNumber.contains(number)) {
						contactData.phoneNumber.add(number);
					}
					resData.put(lookupKey, contactData);
				}
				cursor.moveToNext();
			}
			cursor.close();
			TLogger.debug(TAG, "querySystemContacts success, size=" + resData.size());
			return resData;
		} catch (Exception e) {
			TLogger.info(TAG, "querySystemContacts fail :" + e.getMessage());
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			// A failure part-way through returns an empty map rather than a partial one.
			resData.clear();
		}
		return resData;
	}

	/**
	 * Sets DISPLAY_NAME on the data row with this id, meant for the structured-name row such as
	 * the aliasDataId from queryOrInsertContact; errors are only logged.
	 */
	public static void updateContactName(long dataId, String name) {
		if (ContextCompat.checkSelfPermission(AppHelper.getApplication(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		if (ContextCompat.checkSelfPermission(AppHelper.getApplication(), Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			ContentResolver resolver = AppHelper.getApplication().getContentResolver();
			// 更新姓名
			ArrayList<ContentProviderOperation> operations = new ArrayList<>();
			ContentProviderOperation operation = ContentProviderOperation
					.newUpdate(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, dataId))
					.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
					.build();
			operations.add(operation);
			resolver.applyBatch("com.android.contacts", operations);
		} catch (Exception e) {
			TLogger.info(TAG, "updateContactName fail :" + e.getMessage());
		}

	}
}
