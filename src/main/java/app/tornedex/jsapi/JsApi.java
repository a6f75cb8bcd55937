package app.tornedex.jsapi;

/**
 * One JS API the SDK offers to pages: its name and what it answers for the page's params (a JSON
 * text).
 */
public interface JsApi {

    String getName();

    String invoke(String params);
}
