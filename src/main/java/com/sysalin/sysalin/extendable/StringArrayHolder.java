/*
 * Holds a string array in a public field that setValues replaces by reference.
 */
package com.sysalin.sysalin.extendable;

import com.sysalin.sysalin.common.BaseHolder;

public class StringArrayHolder extends BaseHolder {
    public String[] values;

    public void setValues(String[] values) {
        this.values = values;
    }
}
