// Stand-in for the update center's hot-patch entry.
package com.taobao.updatecenter.query;

public class HotPatchListItem {
}
