// Stand-in for AndroidPicker's OnOptionSelectedListener, which Maven Central does not serve.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionSelectedListener {
    /** The user settled on the item at position (its index in the data list). */
    void onOptionSelected(int position, Object item);
}
