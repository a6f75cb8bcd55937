// Stand-in for the update center's hot-patch entry: where the package is and its size in bytes.
package com.taobao.updatecenter.query;

public class HotPatchListItem {
    private String packageUrl;
    private String size;

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
