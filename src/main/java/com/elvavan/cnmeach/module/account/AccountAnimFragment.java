/*
 * Empty abstract Fragment subclass that declares no members of its own.
 */
package com.elvavan.cnmeach.module.account;

import android.support.v4.app.Fragment;

public abstract class AccountAnimFragment extends Fragment {
}
