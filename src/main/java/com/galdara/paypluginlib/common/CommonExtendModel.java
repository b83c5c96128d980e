/*
 * Pairs a list entry with a checked flag. The entry is fixed at construction, so only the flag can
 * change afterwards, through setChecked.
 */
package com.galdara.paypluginlib.common;

/**
 * A list entry and whether it is checked.
 */
public class CommonExtendModel<T> {
    private final T model;
    private boolean checked;

    public CommonExtendModel(T model, boolean checked) {
        this.model = model;
        this.checked = checked;
    }

    public T getModel() {
        return model;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
