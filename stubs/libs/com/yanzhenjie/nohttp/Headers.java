// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp;

import java.util.List;
import java.util.Map;

/**
 * The header fields of one HTTP response, looked up without regard to case.
 */
public class Headers {

    private final Map<String, List<String>> fields;

    public Headers(Map<String, List<String>> fields) {
        this.fields = fields;
    }

    /**
     * First value of the named field, or null when the response has none.
     */
    public String getValue(String name) {
        List<String> values = getValues(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> getValues(String name) {
        for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
