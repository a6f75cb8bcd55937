/*
 * Carries the error code, extra arguments and optional throwable that ErrorReporter copies into
 * the report.
 */
package crash.adapter;

import crash.adapter.model.AdapterInfo;

import java.util.Map;

public class ExceptionInfo extends AdapterInfo {
    public  String exceptionCode =null;
    public  Map<String,Object> exceptionArgs = null;
    public  Throwable throwable=null; //could be null
}
