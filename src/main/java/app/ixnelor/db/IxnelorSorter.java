/*
 * Reorders a list of SecretSlot entries in place to match the secret-number order saved through
 * IxnelorPrefs, then saves the new order back. Entries not seen before land after the known ones
 * and keep that place on the next call. Example: saved order [B, A] and list [A, B, C] become list
 * [B, A, C] and saved order [B, A, C].
 */
package app.ixnelor.db;

import android.text.TextUtils;

import app.res.strings2.SecretSlot;

import java.util.ArrayList;
import java.util.List;

public class IxnelorSorter {

    // Orders the list by the saved secret-number order, appends the rest, then saves the resulting order.
    public static void sort( List<SecretSlot> list){
        if (list == null || list.isEmpty()) {
            return;
        }
        // Copying and then clearing lets the caller's own list object be refilled with the
        // reordered entries.
        List<SecretSlot> contents = new ArrayList<>();
        contents.addAll(list);
        list.clear();
        List<String> secretNos = IxnelorPrefs.getIxnelorSortConfigs();
        SecretSlot entry ;
        if(secretNos != null){
            for (String secretNo : secretNos) {
                if(secretNo == null){
                    continue;
                }
                entry = null;
                for(SecretSlot entryExist: contents){
                    if(entryExist != null && !TextUtils.isEmpty(entryExist.getSecretNo())){
                        if(secretNo.equals(entryExist.getSecretNo())){
                            entry = entryExist;
                            // Removing inside the for-each is followed at once by break, which
                            // avoids a ConcurrentModificationException; it also lets a repeated
                            // saved number match a second slot with the same number.
                            contents.remove(entryExist);
                            break;
                        }
                    }
                }
                // Saved numbers with no matching slot are skipped, so they drop out of the order
                // saved below.
                if(entry == null){
                    continue;
                }
                list.add(entry);
            }
        }
        // Leftover entries, including nulls and those with empty secret numbers, keep their
        // original relative order at the end.
        list.addAll(contents);
        ArrayList<String> sortSecretNos = new ArrayList<>();
        for(SecretSlot entry1: list){
            // Null and empty numbers are not saved, so such entries fall through to the tail again
            // on the next sort.
            if(entry1 != null && !TextUtils.isEmpty(entry1.getSecretNo())){
                sortSecretNos.add(entry1.getSecretNo());
            }
        }
        IxnelorSorter.setConfigs(sortSecretNos);
    }

    public static List<String> getConfigs(){
       return IxnelorPrefs.getIxnelorSortConfigs();
    }

    public static void setConfigs(List<String> secretNos) {
        IxnelorPrefs.setIxnelorSortConfigs(secretNos);
    }

}
