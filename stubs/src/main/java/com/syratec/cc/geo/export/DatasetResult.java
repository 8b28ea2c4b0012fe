// Stand-in for the platform's geo data service: an export of several datasets, one named stream each.
package com.syratec.cc.geo.export;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DatasetResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /** One exported dataset. */
    public static class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String name;
        private final StreamResult content;

        public Item(String name, StreamResult content) {
            this.name = name;
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public InputStream getStream() {
            return content.getStream();
        }
    }

    private final List<Item> items;

    public DatasetResult(List<Item> items) {
        this.items = new ArrayList<>(items);
    }

    public List<Item> getItems() {
        return items;
    }
}
