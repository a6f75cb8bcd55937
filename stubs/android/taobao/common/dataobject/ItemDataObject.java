// Stand-in for the TaoSDK's base type of one list item's data.
package android.taobao.common.dataobject;

public class ItemDataObject {
}
