// Stand-in for the Facebook SDK's CallbackManager (com.facebook): takes the activity results that
// belong to Facebook's requests.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** True when a callback registered for {@code requestCode} handled the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
