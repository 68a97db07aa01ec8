// Stand-in for the Google Mobile Ads library, whose ad service can't be reached here: the type that
// com.google.android.gms.ads.mediation.k returns. Nothing calls a member of it.
package com.google.android.gms.internal;

public class cr {
}
