// Stand-in for the platform's SIP provider module: runs a provider's AMP (advanced message processing) scripts,
// JavaScript run by the JVM's javax.script JavaScript engine (e.g. org.openjdk.nashorn:nashorn-core on the
// classpath). An inbound script reads the SIP message text from "message" and puts call variables into "variables";
// an outbound script reads the call-attached variables from "cavs" and puts SIP headers into "headers".
package com.syratec.telecom.sipproviders;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.script.Compilable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.script.SimpleBindings;

public class AmpProcessor {

    public void compile(String script) throws ScriptException {
        ScriptEngine engine = engine();
        if (engine instanceof Compilable) {
            ((Compilable) engine).compile(script);
        }
    }

    public Map<String, String> doInboundProcessing(String script, String sipMessage) throws ScriptException {
        Map<String, String> variables = new LinkedHashMap<>();
        SimpleBindings bindings = new SimpleBindings();
        bindings.put("message", sipMessage);
        bindings.put("variables", variables);
        engine().eval(script, bindings);
        return variables;
    }

    public Multimap<String, String> doOutboundProcessing(String script, Map<String, String> cavs)
            throws ScriptException {
        Multimap<String, String> headers = ArrayListMultimap.create();
        SimpleBindings bindings = new SimpleBindings();
        bindings.put("cavs", new HashMap<>(cavs));
        bindings.put("headers", headers);
        engine().eval(script, bindings);
        return headers;
    }

    private static ScriptEngine engine() throws ScriptException {
        ScriptEngine engine = new ScriptEngineManager().getEngineByName("javascript");
        if (engine == null) {
            throw new ScriptException("No JavaScript engine in this JVM to run AMP scripts");
        }
        return engine;
    }
}
