/*
 * Fastjson type token carrying the generic type List<String> for parsing.
 */
package app.preference;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class StringListTypeReference extends TypeReference<List<String>> {

    public StringListTypeReference(TravelPreferences preferences){

    }
}
