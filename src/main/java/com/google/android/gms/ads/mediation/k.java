/*
 * Declares a single method, getVideoController, which returns a cr value.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.cr;

public interface k {
   cr getVideoController();
}
