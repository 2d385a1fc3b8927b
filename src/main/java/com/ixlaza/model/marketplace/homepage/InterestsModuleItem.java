/*
 * A module item that adds a free-text name to the inherited type.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcelable;

public class InterestsModuleItem extends ModuleItem implements Parcelable {

    public String name;

}
