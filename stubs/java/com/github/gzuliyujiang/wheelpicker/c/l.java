// Stand-in for AndroidPicker's option-selected listener (shortened name c.l), which Maven Central does not serve.
package com.github.gzuliyujiang.wheelpicker.c;

public interface l {
    /** The user settled on the item at position (its index in the data list). */
    void a(int position, Object item);
}
