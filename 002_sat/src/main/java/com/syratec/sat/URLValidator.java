package com.syratec.sat;

import java.net.MalformedURLException;

import org.apache.commons.lang.StringUtils;
import org.hibernate.validator.Validator;

/**
 * Checks {@link URL}: the value is an absolute URL with a host. No value (or a blank one) is valid.
 */
public class URLValidator implements Validator<URL> {

    @Override
    public void initialize(URL params) {
        //Do nothing
    }

    @Override
    public boolean isValid(Object value) {
        if (value == null || StringUtils.isBlank(value.toString())) {
            return true;
        }
        try {
            java.net.URL url = new java.net.URL(value.toString().trim());
            return StringUtils.isNotBlank(url.getHost());
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
