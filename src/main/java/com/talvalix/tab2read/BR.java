/*
 * Integer ids for bindable property names, resolved back to text by the mapper.
 */
package com.talvalix.tab2read;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
