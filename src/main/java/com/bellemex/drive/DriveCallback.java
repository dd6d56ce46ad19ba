/*
 * Callback with three no-argument hooks: onStart, onFinish and onFailure.
 */
package com.bellemex.drive;

interface DriveCallback {
    void onStart();

    void onFinish();

    void onFailure();
}
