// Stand-in for the AppUpdater library, which asks the app store for a newer version: there is no
// store to ask here, so start() finds no update and shows nothing.
package com.github.javiersantos.appupdater;

import android.content.Context;

import com.github.javiersantos.appupdater.enums.Display;

public class AppUpdater {

    public AppUpdater(Context context) {
    }

    /**
     * The arguments of these setters are ignored here, whereas the library keeps them for its
     * update dialog.
     */
    public AppUpdater setDisplay(Display display) {
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        return this;
    }

    public AppUpdater setCancelable(Boolean isCancelable) {
        return this;
    }

    public void start() {
    }
}
