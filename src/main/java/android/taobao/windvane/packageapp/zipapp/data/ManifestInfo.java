/*
 * A public-field manifest record; usl, ust, urt and upr default to 1, and the JS API permission
 * check reads apis.
 */
package android.taobao.windvane.packageapp.zipapp.data;

public class ManifestInfo {

    public int id;

    public long ts;

    public int usl = 1;

    public int ust = 1;

    public int urt = 1;

    public int upr = 1;

    public String apis; // comma-separated "object.method" entries, or "*" for all

    public String h;

    public String v;

    public String ov;

    public int at;

    public String nm;

}
