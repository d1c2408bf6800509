// Stand-in for the AppUpdater library, which asks the app store for a newer version: there is no
// store to ask here, so start() finds no update and shows nothing.
package com.github.javiersantos.appupdater.enums;

public enum Display {
    DIALOG
}
