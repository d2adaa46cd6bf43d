// Stand-in for the unserved com.sahaab Hijri fork of Caldroid, handing the grid to caldroid 3.0.1.
// The fork's listener has the same callbacks as com.roomorama.caldroid.CaldroidListener.
package com.sahaab.hijri.caldroid;

/**
 * Callbacks of the month grid: date tapped or long-pressed, month changed, view created.
 */
public abstract class CaldroidListener extends com.roomorama.caldroid.CaldroidListener {
}
