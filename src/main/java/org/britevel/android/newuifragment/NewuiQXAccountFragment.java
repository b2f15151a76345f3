/*
 * QX variant of the no-fly account page: the account is the first field's text as typed, nothing
 * is stored, and each check gets a QX callback for that home.
 */
package org.britevel.android.newuifragment;

import com.o3dr.services.android.lib.drone.property.DAHome;

import app.ui.callbacks.QXNoFlyCallback;

import service.NoFlyChecker;

/** The QX account's no-fly check. */
public class NewuiQXAccountFragment extends NewuiNoFlyAccountFragment {

    @Override
    public NoFlyChecker.Callback createNoFlyCallback(DAHome home) {
        return new QXNoFlyCallback(this, home);
    }

    @Override
    public String account() {
        // Unlike the HuaCe page, the text is used directly without being saved.
        return editTexts.get(0).getText().toString();
    }
}
