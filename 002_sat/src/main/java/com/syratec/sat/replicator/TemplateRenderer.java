package com.syratec.sat.replicator;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * Renders the replicator pages' templates (resources, see {@link Utils#getResource}) with Django-like tags:
 * {@code {{ name }}} is the value of <b>name</b> ("form.as_p" is one name; "row.field" takes the field of a
 * loop's row), {@code {% if name %}...{% else %}...{% endif %}} keeps a part when the value is true (not null,
 * false, empty or 0), {@code {% for row in name %}...{% endfor %}} repeats a part for each element of a collection.
 * Values are inserted as they are.
 */
final class TemplateRenderer {

    private static final Pattern FOR = Pattern.compile("\\{%\\s*for\\s+(\\w+)\\s+in\\s+([\\w.]+)\\s*%}(.*?)\\{%\\s*endfor\\s*%}", Pattern.DOTALL);
    private static final Pattern IF = Pattern.compile("\\{%\\s*if\\s+(not\\s+)?([\\w.]+)\\s*%}(.*?)(?:\\{%\\s*else\\s*%}(.*?))?\\{%\\s*endif\\s*%}", Pattern.DOTALL);
    private static final Pattern VAR = Pattern.compile("\\{\\{\\s*([\\w.]+)\\s*}}");

    private TemplateRenderer() {
    }

    static String render(HttpServletRequest request, String templateName, Map<String, ?> values) throws Exception {
        return render(Utils.getResource(request, templateName), values == null ? Collections.emptyMap() : values);
    }

    static String render(String template, Map<String, ?> values) {
        String result = replace(FOR, template, m -> {
            Object items = lookup(values, m.group(2));
            StringBuilder b = new StringBuilder();
            if (items instanceof Collection) {
                boolean first = true;
                for (Object item : (Collection<?>) items) {
                    Map<String, Object> scope = new HashMap<>(values);
                    scope.put(m.group(1), item);
                    scope.put("forloop", Collections.singletonMap("first", first));
                    b.append(render(m.group(3), scope));
                    first = false;
                }
            }
            return b.toString();
        });
        result = replace(IF, result, m -> {
            boolean condition = isTrue(lookup(values, m.group(2))) != (m.group(1) != null);
            String part = condition ? m.group(3) : m.group(4);
            return part == null ? "" : render(part, values);
        });
        return replace(VAR, result, m -> {
            Object value = lookup(values, m.group(1));
            return value == null ? "" : value.toString();
        });
    }

    /** the value of the name; "row.field" is the field of the value of "row" when there is no value named so */
    private static Object lookup(Map<String, ?> values, String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        }
        int dot = name.indexOf('.');
        if (dot > 0) {
            Object parent = values.get(name.substring(0, dot));
            if (parent instanceof Map) {
                return ((Map<?, ?>) parent).get(name.substring(dot + 1));
            }
        }
        return null;
    }

    private static boolean isTrue(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        return !value.toString().isEmpty();
    }

    private static String replace(Pattern pattern, String text, java.util.function.Function<Matcher, String> replacement) {
        Matcher m = pattern.matcher(text);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(b, Matcher.quoteReplacement(replacement.apply(m)));
        }
        m.appendTail(b);
        return b.toString();
    }
}
