/*
 * Holds one contact's key, display name, two Pinyin forms and its numbers; phoneNumber starts as
 * an empty list.
 */
package com.syrelia.ixnelor.model;

import java.util.ArrayList;
import java.util.List;

public class ContactData {
    public String lookUpKey;
    public String displayName;
    public Pinyin initialPinyin;
    public Pinyin pinyin;
    public List<String> phoneNumber = new ArrayList<>();
}
