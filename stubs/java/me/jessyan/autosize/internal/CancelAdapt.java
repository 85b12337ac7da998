// Stand-in for AndroidAutoSize's marker interface (the library is not served by any registry): an
// activity that implements it asks not to be rescaled. This stand-in rescales nothing anyway.
package me.jessyan.autosize.internal;

/**
 * Marks an activity whose screen keeps the device's own density.
 */
public interface CancelAdapt {
}
