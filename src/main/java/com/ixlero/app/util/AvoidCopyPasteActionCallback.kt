/*
 * Action mode callback that suppresses the text selection toolbar: both setup hooks empty the menu
 * and return false, which tells Android not to start the action mode, so no copy, cut or paste
 * items appear.
 */
package com.ixlero.app.util

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

object AvoidCopyPasteActionCallback : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        mode?.menu?.clear()
        menu?.clear()
        return false
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        mode?.menu?.clear()
        menu?.clear()
        return false
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        // No action needed when destroyed
    }
}
