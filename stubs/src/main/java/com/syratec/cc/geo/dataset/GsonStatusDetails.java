// Stand-in for the platform's geo data service: details of a dataset's status (the error of a failed fill), kept as JSON in the dataset row.
package com.syratec.cc.geo.dataset;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class GsonStatusDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String error;

    public GsonStatusDetails withError(String error) {
        this.error = error;
        return this;
    }
}
