/*
 * Declares an empty public class with no fields or methods.
 */
package com.talvalix.tab2read;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
