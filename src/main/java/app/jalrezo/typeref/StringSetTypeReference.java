/*
 * Captures the generic type HashSet<String> for fastjson, so JSON can be parsed into a set of
 * strings despite type erasure.
 */
package app.jalrezo.typeref;

import com.alibaba.fastjson.TypeReference;
import com.syrelia.jalrezo.ui.activities.CustomBadReasonActivity;

import java.util.HashSet;

public class StringSetTypeReference extends TypeReference<HashSet<String>> {
    public StringSetTypeReference(CustomBadReasonActivity customBadReasonActivity) {
    }
}
