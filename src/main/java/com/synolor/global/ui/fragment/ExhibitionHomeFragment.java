/*
 * Fragment with no members of its own; its behaviour comes from BaseFragment.
 */
package com.synolor.global.ui.fragment;

public class ExhibitionHomeFragment extends BaseFragment {
}
