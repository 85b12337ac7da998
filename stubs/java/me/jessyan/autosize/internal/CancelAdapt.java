// Stand-in for AndroidAutoSize's CancelAdapt (the library is not served by any registry): an
// activity that implements it keeps the system density instead of the adapted one.
package me.jessyan.autosize.internal;

/**
 * Marks a screen that AutoSize leaves unadapted.
 */
public interface CancelAdapt {
}
