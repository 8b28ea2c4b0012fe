/*
 * Conversation-scoped Seam component that lists the components implementing IDumpState, lets the
 * user choose some, and turns their state into one indented JSON text. create() collects the
 * candidate names once and selects all of them. changeSelection and setSelectedComponents replace
 * the selection. dumpState() looks up each selected name, adds a timestamp and the injected Info
 * state under "info", and stores the text in data for getData().
 */
package com.syratec.sat.internals;

import com.syratec.sat.Info;
import com.syratec.sat.seam.Seam;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@Name("satInternals")
@Scope(ScopeType.CONVERSATION)
public class SatInternals {
    private static final Logger LOG = new Logger(SatInternals.class);

    @In private Seam seam;
    @In private Info info;

    private String data;
    private List<String> selectedComponents;
    private List<String> components;

    @Create
    public void create() {
        // "info" is dropped from the choices because dumpState writes it on its own under that
        // same key.
        this.components = seam.getComponents(IDumpState.class).stream()
                .map(Component::getName)
                .filter(name -> !"info".equals(name))
                .collect(Collectors.toList());
        // Copied so that later changes to the selection never alter the list of choices.
        this.selectedComponents = new ArrayList<>(components);
    }

    public void changeSelection(boolean select) {
        // A fresh list on every call, so the selection never shares the components list.
        selectedComponents = select ? new ArrayList<>(components) : new ArrayList<>();
    }

    public List<String> getSelectedComponents() {
        return selectedComponents;
    }

    public void setSelectedComponents(List<String> selectedComponents) {
        this.selectedComponents = selectedComponents;
    }

    public List<String> getComponents() {
        return components;
    }

    public void dumpState() {
        LOG.entering(Level.INFO, "dumpState", new Object[]{selectedComponents});

        final JSONObject json = new JSONObject();
        // Each entry has its own try, so a JSONException from one component is logged and the loop
        // goes on. An instance that is neither null nor an IDumpState is left out with no entry.
        for (String name : selectedComponents) {
            try {
                Object data = org.jboss.seam.Component.getInstance(name);
                if (data == null) {
                    json.put(name, "no data");
                } else if (data instanceof IDumpState) {
                    json.put(name, ((IDumpState) data).dumpState());
                }
            } catch (JSONException e) {
                LOG.error(e);
            }
        }
        try {
            // Both puts share one try, so a failure on the timestamp also skips "info".
            json.put("dumpTimestamp", System.currentTimeMillis());
            json.put("info", info.dumpState());
        } catch (JSONException e) {
            LOG.error(e);
        }

        try {
            // The indent is two spaces. On failure data holds the error text rather than keeping
            // the previous dump. Before the first call data is null.
            data = json.toString(2);
        } catch (JSONException e) {
            LOG.error(e);
            data = "internal error: " + e;
        }

        LOG.exiting(Level.INFO, data);
    }

    public String getData() {
        return data;
    }
}
